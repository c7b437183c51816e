/*
 * Maps every row of sensors_table to a SensorModel, in the order the statement steps through them.
 * The statement is closed even when reading fails.
 */
package app.coroutines

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import app.monitoring.filter.UsageCollector
import com.zenbeno.app.model.SensorModel
import types.SensorType

/**
 * The read of the sensors_table DAO ([dao]), run by DBUtil.performBlocking: every stored row.
 */
class EmitContinuation(val dao: UsageCollector) : (SQLiteConnection) -> List<SensorModel> {
    override fun invoke(connection: SQLiteConnection): List<SensorModel> {
        val stmt = connection.prepare("SELECT * FROM sensors_table")
        val sensors = arrayListOf<SensorModel>()
        try {
            // Each column index is looked up once by name before the loop, so a missing column
            // throws before any row is read.
            val idIndex = getColumnIndexOrThrow(stmt, "id")
            val typeIndex = getColumnIndexOrThrow(stmt, "sensorType")
            val calibratedIndex = getColumnIndexOrThrow(stmt, "calibrated")
            val dataIndex = getColumnIndexOrThrow(stmt, "data")
            // step returns false after the last row, so an empty table gives an empty list.
            while (stmt.step()) {
                // id is read as a long and narrowed to Int. calibrated is true for any non-zero
                // value. A null data becomes "". A type name that matches no SensorType makes
                // valueOf throw IllegalArgumentException.
                sensors.add(
                    SensorModel(
                        stmt.getLong(idIndex).toInt(),
                        // stored by name by SensorInsertAdapter
                        SensorType.valueOf(stmt.getText(typeIndex)),
                        stmt.getLong(calibratedIndex) != 0L,
                        if (stmt.isNull(dataIndex)) "" else stmt.getText(dataIndex)
                    )
                )
            }
        } finally {
            stmt.close()
        }
        return sensors
    }
}
