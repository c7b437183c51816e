package app.scan

import com.zenbeno.app.ui.scan.ScanFragment
import kotlinx.coroutines.CoroutineScope

/**
 * One progress refresh of the system scan, run on the main thread: the share of the total scan
 * time elapsed since [scanStartTime], as a percentage capped at 100.
 */
class ScanProgressStep(
    val scanStartTime: Long,
    val totalDurationMs: Long,
    val fragment: ScanFragment,
    val continuation: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val elapsed = System.currentTimeMillis() - scanStartTime
        val percent = if (totalDurationMs <= 0L) 100 else (elapsed * 100 / totalDurationMs).coerceIn(0L, 100L).toInt()
        fragment.updateProgress(percent)
    }
}
