package app.monitoring.filter

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.zenbeno.app.model.ScanModel

/**
 * Update adapter of the section_table DAO ([dao] is the ImageSource of kind 0).
 */
class SectionAction(val dao: ImageSource) : EntityDeleteOrUpdateAdapter<ScanModel>() {
    override fun createQuery(): String {
        return "UPDATE OR ABORT `section_table` SET `id` = ?,`section` = ?,`calibrated` = ? WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: ScanModel) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, ImageSource.typeToName(dao, entity.section))
        statement.bindLong(3, if (entity.calibrated) 1L else 0L)
        // The row is found by its own id, so the id itself never changes.
        statement.bindLong(4, entity.id.toLong())
    }
}
