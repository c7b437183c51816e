/*
 * Combines two callbacks in one function object. Kind 0 shows one of three toasts, depending on
 * how an Int result compares with sensorId. Any other kind reads the sensors_table row whose id is
 * sensorId from the given SQLiteConnection and returns a SensorModel, or null when there is no
 * such row.
 */
package app.filemanager

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import types.SensorType
import app.tint.AppUtils
import com.zenbeno.app.model.SensorModel

class SensorQueryFunction : (Any?) -> Any? {

    // Selects which of the combined callbacks this instance performs.
    val kind: Int
    val sensorId: Int
    val owner: Any

    /**
     * This constructor always gives kind 0, with the adapter as owner for its activity.
     */
    constructor(sensorId: Int, owner: FileListAdapter) {
        kind = 0
        this.sensorId = sensorId
        this.owner = owner
    }

    constructor(owner: Any, sensorId: Int, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.sensorId = sensorId
    }

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val context = (owner as FileListAdapter).activity
                val aliasedCount = value as Int
                // The order of checks matters: with sensorId 3, a value of 3 gives the first
                // toast, 0 the second and 1 the third. If sensorId is 0, a value of 0 matches the
                // first branch.
                when {
                    aliasedCount == sensorId -> AppUtils.showToastRes(context, 2132017502, 0)
                    aliasedCount == 0 -> AppUtils.showToastRes(context, 2132017492, 0)
                    else -> AppUtils.showToastRes(context, 2132017504, 0)
                }
                Unit
            }
            else -> {
                val id = this.sensorId
                val conn = value as SQLiteConnection
                val stmt = conn.prepare("SELECT * FROM sensors_table WHERE id = ? LIMIT 1")
                try {
                    // SQLite parameters are numbered from 1. Each getColumnIndexOrThrow throws if
                    // the result has no column of that name.
                    stmt.bindLong(1, id.toLong())
                    val columnIndexOrThrow = getColumnIndexOrThrow(stmt, "id")
                    val sensorTypeIndex = getColumnIndexOrThrow(stmt, "sensorType")
                    val calibratedIndex = getColumnIndexOrThrow(stmt, "calibrated")
                    val dataIndex = getColumnIndexOrThrow(stmt, "data")
                    // LIMIT 1 means a single step is enough. A step returning false means no row
                    // has this id.
                    if (stmt.step()) {
                        val mId = stmt.getLong(columnIndexOrThrow).toInt()
                        val mSensorType = if (stmt.isNull(sensorTypeIndex)) null else stmt.getText(sensorTypeIndex)
                        // The column must hold the exact name of a SensorType constant, or valueOf
                        // throws.
                        val sensorType = SensorType.valueOf(mSensorType!!)
                        // calibrated is stored as an integer, and any non-zero value reads as
                        // true.
                        val calibrated = stmt.getLong(calibratedIndex).toInt() != 0
                        val mData = if (stmt.isNull(dataIndex)) null else stmt.getText(dataIndex)
                        SensorModel(mId, sensorType, calibrated, mData ?: "")
                    } else {
                        null
                    }
                } finally {
                    // Runs even when a read or valueOf throws, so the prepared statement is always
                    // released.
                    stmt.close()
                }
            }
        }
    }
}
