package app.callbacks

import app.sensors3.LightSensorState
import app.sensors3.SensorGlobals
import app.sensors3.SensorProgress

/**
 * Runs shortly after a sensor test has moved on. Kinds 20 (light), 21 (proximity) and 23 (steps)
 * clear the finished test's counters, so a later run of that test starts from zero. Any other
 * kind (22 after a proximity reading, 16 after a file operation) has nothing left to do: the
 * proximity test is re-armed by DelayedStopTask.
 */
class DelayedAction(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            20 -> LightSensorState.apply {
                lastValue = null
                changeCount = 0
                progress = 0f
            }
            21 -> SensorProgress.apply {
                progress = 0f
                percent = 0
            }
            23 -> SensorGlobals.apply {
                stepCount = 0
                progress = 0
            }
        }
    }
}
