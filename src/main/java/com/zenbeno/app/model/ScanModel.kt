/*
 * Room entity in section_table pairing an id and scan section with a mutable calibrated flag.
 */
package com.zenbeno.app.model

import androidx.room.Entity
import scan.ScanSection

@Entity(
    tableName = "section_table",
)
data class ScanModel(
    val id: Int,
    val section: ScanSection,
    var calibrated: Boolean,
)
