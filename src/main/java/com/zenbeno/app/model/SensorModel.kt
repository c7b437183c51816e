/*
 * Room entity in sensors_table holding an id, sensor type, mutable calibrated flag and string
 * data.
 */
package com.zenbeno.app.model

import androidx.room.Entity
import types.SensorType

@Entity(
    tableName = "sensors_table",
)
data class SensorModel(
    val id: Int,
    val sensorType: SensorType,
    var calibrated: Boolean,
    var data: String,
)
