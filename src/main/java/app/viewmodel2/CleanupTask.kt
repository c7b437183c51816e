package app.viewmodel2

import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import com.zenbeno.app.MainActivity
import com.zenbeno.app.model.ScanModel
import app.storage.AppData
import app.util.AppConstants
import app.monitoring.filter.ScanInsertTask
import app.cleanup.FileDeleteTask

/**
 * Mode 0 queues a file delete task for every listed app that has a name;
 * any other mode stores a scan result in the database.
 */
class CleanupTask(private val mode: Int, private val data: Any, private val extra: Any) {
    fun run() {
        // Mode 0 needs a List<AppData> and a MainActivity; other modes need a MainViewModel and a
        // ScanModel; mismatched types throw ClassCastException.
        if (mode == 0) {
            execute(data as List<AppData>, extra as MainActivity)
        } else {
            execute(data as MainViewModel, extra as ScanModel)
        }
    }

    private fun execute(items: List<AppData>?, activity: MainActivity) {
        // A null list throws NullPointerException.
        for (item in items!!) {
            val appName = item.appName
            // Items without a name are skipped; each named item gets its own off-main-thread task.
            if (appName != null) AppConstants.runOffMainThread(FileDeleteTask(activity, appName, 1))
        }
    }

    private fun execute(viewModel: MainViewModel, scanModel: ScanModel) {
        val dao = viewModel.sectionsDao
        // Blocks the calling thread until ScanInsertTask finishes.
        DBUtil.performBlocking(dao.target as RoomDatabase, false, true, ScanInsertTask(dao, scanModel, 0))
    }
}
