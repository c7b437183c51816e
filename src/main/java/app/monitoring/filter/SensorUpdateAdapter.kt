/*
 * Room update adapter that rewrites every column of the sensors_table row whose id matches the
 * model, encoding the type name, flag and data the same way as the insert adapter.
 */
package app.monitoring.filter

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.zenbeno.app.model.SensorModel

import types.SensorType

class SensorUpdateAdapter : EntityDeleteOrUpdateAdapter<SensorModel>() {
    override fun createQuery(): String {
        // OR ABORT stops the statement on a constraint violation, and a model whose id matches no
        // row changes nothing.
        return "UPDATE OR ABORT `sensors_table` SET `id` = ?,`sensorType` = ?,`calibrated` = ?,`data` = ? WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: SensorModel) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpSensorType: SensorType = entity.sensorType
        val _tmp: String? = _tmpSensorType.name
        if (_tmp == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmp)
        }
        val _tmp_1: Int = if (entity.calibrated) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmpData: String? = entity.data
        if ((_tmpData == null)) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpData)
        }
        // The fifth placeholder is the WHERE id and is bound from the same field as the first, so
        // the key is set to its own value.
        statement.bindLong(5, entity.id.toLong())
    }
}
