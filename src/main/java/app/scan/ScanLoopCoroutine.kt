/*
 * Runs a timed scan off the main thread, splitting the fragment's total scan duration evenly
 * across its progress views. Each step polls every 50 ms, applying ScanProgressStep on the main
 * dispatcher, then runs BackgroundWork(4, fragment) there. The step loop ends only once
 * fragment.progressIndex reaches the step count, and this method never changes that index. Finally
 * ScreenTaskContinuation runs on the main dispatcher.
 */
package app.scan

import app.dashboard.BackgroundWork
import app.dashboard.ScreenTaskContinuation
import com.zenbeno.app.ui.scan.ScanFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ScanLoopCoroutine(
    val fragment: ScanFragment,
) {
    suspend fun run() {
        val steps = fragment.progressViews
        val scanStartTime = System.currentTimeMillis()
        val totalDurationMs = fragment.scanDurationMillis
        // Integer division, so with 10000 ms and 3 steps each step gets 3333 ms and the leftover
        // falls to the final wait loop.
        val stepInterval = totalDurationMs / steps.size

        // Each step lasts an equal share of the total duration, with progress refreshed every 50 ms
        while (fragment.progressIndex < steps.size) {
            val stepStartTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - stepStartTime < stepInterval) {
                delay(50)
                withContext(Dispatchers.Main, ScanProgressStep(scanStartTime, totalDurationMs, fragment, null))
            }
            withContext(Dispatchers.Main) { BackgroundWork(4, fragment).execute() }
        }

        // Waits out whatever remains of the total duration, checking once a second, so it can end
        // up to about one second late.
        while (true) {
            val elapsed = System.currentTimeMillis() - scanStartTime
            if (elapsed >= totalDurationMs) {
                break
            }
            delay(1000)
        }

        withContext(Dispatchers.Main, ScreenTaskContinuation(fragment, null, 15))
    }
}
