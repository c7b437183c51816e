package sensors

import android.content.Context
import app.sensors3.ProgressCallback
import utils.ContextUtils
import com.zenbeno.app.ui.sensors.sensors_ui.LightSensorFragment
import com.mikhaellopez.circularprogressbar.CircularProgressBar

class LightSensorProgressListener(val fragment: LightSensorFragment, val mode: Int) :
    ProgressCallback {
    override fun onProgress(progress: Int) {
        // Both branches do the same thing, so mode has no effect on progress updates.
        when (mode) {
            0 -> {
                // Update the progress bar with the progress value
                CircularProgressBar.h(fragment.binding.progressBar, progress, 300L, 12)

                // context is null while the fragment is not attached; in that case only the
                // progress bar is updated.
                val context: Context? = fragment.context
                if (context != null) {
                    ContextUtils.refreshState(context)
                }
            }
            else -> {
                // Update the progress bar with the progress value
                CircularProgressBar.h(fragment.binding.progressBar, progress, 300L, 12)

                val context: Context? = fragment.context
                if (context != null) {
                    ContextUtils.refreshState(context)
                }
            }
        }
    }

    /**
     * Completion moves on with showNextSensor(true), whatever the mode.
     */
    override fun onComplete() {
        fragment.showNextSensor(true)
    }
}
