/*
 * Forwards progress callbacks to the light sensor fragment. Each progress value animates the
 * fragment's progress bar over 300 ms and then calls performFeedback. Completion calls
 * showNextSensor(true). Both mode branches run the same steps, so mode does not change the result.
 */
package sensors

import android.content.Context
import app.sensors3.ProgressCallback
import extensions.ContextExtensions
import com.zenbeno.app.ui.sensors.sensors_ui.LightSensorFragment

class LightSensorProgressListener(val fragment: LightSensorFragment, val mode: Int) :
    ProgressCallback {
    override fun onProgress(progress: Int) {
        when (mode) {
            0 -> {
                // Update the progress bar with the progress value
                fragment.binding.progressBar.setProgressWithAnimation(progress.toFloat(), 300L)

                // A fragment's context is null while it is not attached, so feedback is skipped
                // then and only the bar moves.
                val context: Context? = fragment.context
                if (context != null) {
                    ContextExtensions.performFeedback(context)
                }
            }
            else -> {
                // Update the progress bar with the progress value
                fragment.binding.progressBar.setProgressWithAnimation(progress.toFloat(), 300L)

                val context: Context? = fragment.context
                if (context != null) {
                    ContextExtensions.performFeedback(context)
                }
            }
        }
    }

    /**
     * Runs once progress is done and passes true to showNextSensor, where click handlers pass
     * false.
     */
    override fun onComplete() {
        fragment.showNextSensor(true)
    }
}
