package app.monitoring.filter

import androidx.sqlite.SQLiteConnection

import com.zenbeno.app.model.SensorModel

/**
 * A write of the sensors_table DAO, run by DBUtil.performBlocking: mode 1 inserts (or replaces)
 * the sensor, any other mode updates its stored row.
 */
class DaoWriteBlock(val dao: UsageCollector, val sensor: SensorModel, val mode: Int) : (SQLiteConnection) -> Any {
    override fun invoke(connection: SQLiteConnection): Any = when (mode) {
        1 -> (dao.usageListener as SensorInsertAdapter).insert(connection, sensor)
        else -> (dao.appList as SensorUpdateAdapter).handle(connection, sensor)
    }
}
