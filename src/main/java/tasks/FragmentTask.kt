package tasks

import com.zenbeno.app.ui.sensors.sensors_ui.StepFragment

/**
 * Delayed retry posted by a fragment. Kind 5: the step test asks for the activity-recognition
 * permission and, after the delay, tries to start listening again.
 */
class FragmentTask(private val fragment: StepFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.startSensorListening()
        }
    }
}
