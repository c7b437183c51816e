package app.viewmodel2

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import com.zenbeno.app.MainActivity
import com.zenbeno.app.model.ScanModel
import app.storage.AppData
import app.util.AppConstants
import app.monitoring.filter.ScanInsertTask
import app.cleanup.FileDeleteTask
import kotlinx.coroutines.CoroutineScope

/**
 * Mode 0 queues a file delete task for every listed app that has a name;
 * any other mode stores a scan result in the database.
 */
class CleanupTask(private val mode: Int, private val data: Any, private val extra: Any) : suspend (CoroutineScope) -> Unit {

    /** Stores [scanModel]'s result (mode 1), as the scan-result screen launches it. */
    constructor(viewModel: MainViewModel, scanModel: ScanModel, mode: Int) : this(mode, viewModel, scanModel)

    /** Run as a coroutine block (`launch(Dispatchers.IO, block = CleanupTask(...))`). */
    override suspend fun invoke(scope: CoroutineScope) = run()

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
        performBlocking(dao.source as RoomDatabase, false, true, ScanInsertTask(dao, scanModel, 0))
    }
}
