/*
 * Waits inside a coroutine and then acts on the progress fragment. Mode 0 waits 1 ms and then sets
 * the status bar icon appearance to match the view model's theme. Any other mode waits 500 ms and
 * then calls navigateNext.
 */
package app.progress.tasks

import androidx.core.view.WindowInsetsControllerCompat
import com.zenbeno.app.ui.progress.ProgressFragment
import kotlinx.coroutines.delay

class ProgressStatusBarCoroutine(private val fragment: ProgressFragment, private val mode: Int) {
    suspend fun execute() {
        when (mode) {
            0 -> {
                delay(1)
                // In the dark theme the light-status-bar appearance is switched off so the icons
                // stay light; in any other theme it is switched on.
                if (fragment.mainViewModel.themeMode.value ==
                    app.theme.ThemeMode.DARK
                ) {
                    val window = fragment.requireActivity().window
                    WindowInsetsControllerCompat(
                        window,
                        window.decorView,
                    ).isAppearanceLightStatusBars = false
                } else {
                    val window = fragment.requireActivity().window
                    WindowInsetsControllerCompat(
                        window,
                        window.decorView,
                    ).isAppearanceLightStatusBars = true
                }
            }
            else -> {
                // delay suspends without blocking, and it is cancelled if the launching scope ends
                // first.
                delay(500)
                fragment.navigateNext()
            }
        }
    }
}
