package app.monitoring.filter

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.zenbeno.app.model.ScanModel

/**
 * Insert adapter of the section_table DAO ([dao] is the ImageSource of kind 0).
 */
class SectionObserver(val dao: ImageSource) : EntityInsertAdapter<ScanModel>() {
    override fun createQuery(): String {
        // nullif binds an id of 0 as NULL, so the row gets a new autoincrement id.
        return "INSERT OR REPLACE INTO `section_table` (`id`,`section`,`calibrated`) VALUES (nullif(?, 0),?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: ScanModel) {
        statement.bindLong(1, entity.id.toLong())
        // Stored by name, the form parseType reads back.
        statement.bindText(2, ImageSource.typeToName(dao, entity.section))
        statement.bindLong(3, if (entity.calibrated) 1L else 0L)
    }
}
