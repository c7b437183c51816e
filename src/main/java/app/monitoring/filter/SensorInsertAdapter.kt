/*
 * Room insert adapter that writes a SensorModel into sensors_table, binding id, sensor type name,
 * calibrated flag and data to the four placeholders in column order.
 */
package app.monitoring.filter

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.zenbeno.app.model.SensorModel

import types.SensorType

class SensorInsertAdapter : EntityInsertAdapter<SensorModel>() {
    override fun createQuery(): String {
        // nullif(?, 0) turns an id of 0 into NULL, so a model without an id is not stored with key
        // 0, and OR REPLACE lets a row that clashes on a key or unique constraint replace the
        // existing one.
        return "INSERT OR REPLACE INTO `sensors_table` (`id`,`sensorType`,`calibrated`,`data`) VALUES (nullif(?, 0),?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: SensorModel) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpSensorType: SensorType = entity.sensorType
        // The enum is stored by its constant name, so renaming a SensorType constant changes what
        // gets written.
        val _tmp: String? = _tmpSensorType.name
        if (_tmp == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmp)
        }
        // SQLite has no boolean column type, so true is written as 1 and false as 0.
        val _tmp_1: Int = if (entity.calibrated) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmpData: String? = entity.data
        if ((_tmpData == null)) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpData)
        }
    }
}
