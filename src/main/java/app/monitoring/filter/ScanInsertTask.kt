package app.monitoring.filter

import androidx.sqlite.SQLiteConnection

import com.zenbeno.app.model.ScanModel

/**
 * A write of the section_table DAO, run by DBUtil.performBlocking: mode 1 inserts the model,
 * mode 0 updates its stored row.
 */
class ScanInsertTask(val dao: ImageSource, val model: ScanModel, val mode: Int) : (SQLiteConnection) -> Any {
    override fun invoke(connection: SQLiteConnection): Any = when (mode) {
        1 -> (dao.items as SectionObserver).insert(connection, model)
        else -> (dao.holder as SectionAction).handle(connection, model)
    }
}
