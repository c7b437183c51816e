/*
 * Processes sensor messages on a Looper for four calibration tests, chosen by kind at
 * construction, each keeping its counters in its own shared state object. Each branch takes the
 * SensorEvent from the message's obj, updates its state and pushes progress to its fragment or
 * callback. On completion it stops SensorTests.sensorHelper and posts a DelayedAction to the main
 * looper. Only branch 0 drops early messages before reading them.
 */
package app.sensors3

import android.hardware.SensorEvent
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.callbacks.DelayedAction
import app.sensor.SensorTests
import extensions.ContextExtensions
import com.zenbeno.app.R
import com.zenbeno.app.ui.sensors.sensors_ui.GyroscopeFragment
import com.zenbeno.app.ui.sensors.sensors_ui.StepFragment
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * kind picks the branch: 0 updates GyroscopeState, 1 LightSensorState, 2 SensorProgress, and
 * any other value SensorGlobals.
 */
class SensorEventHandler(looper: Looper, val kind: Int) : Handler(looper) {

    override fun handleMessage(inputMessage: Message) {
        when (kind) {
            0 -> {
                // Skip the first samples
                if (GyroscopeState.sampleCount < 10) {
                    GyroscopeState.sampleCount++
                    return
                }
                val sensorEvent = inputMessage.obj as SensorEvent

                try {
                    // An axis baseline of exactly 0 counts as not yet set, so a reading of 0
                    // leaves that baseline to a later message.
                    if (GyroscopeState.initialX == 0F) GyroscopeState.initialX = sensorEvent.values[0]
                    if (GyroscopeState.initialY == 0F) GyroscopeState.initialY = sensorEvent.values[1]
                    if (GyroscopeState.initialZ == 0F) GyroscopeState.initialZ = sensorEvent.values[2]

                    if (sensorEvent.values[0] > GyroscopeState.maxX) GyroscopeState.maxX = sensorEvent.values[0]
                    if (sensorEvent.values[0] < GyroscopeState.minX) GyroscopeState.minX = sensorEvent.values[0]
                    if (sensorEvent.values[1] > GyroscopeState.maxY) GyroscopeState.maxY = sensorEvent.values[1]
                    if (sensorEvent.values[1] < GyroscopeState.minY) GyroscopeState.minY = sensorEvent.values[1]
                    if (sensorEvent.values[2] > GyroscopeState.maxZ) GyroscopeState.maxZ = sensorEvent.values[2]
                    if (sensorEvent.values[2] < GyroscopeState.minZ) GyroscopeState.minZ = sensorEvent.values[2]
                } catch (e: Exception) { e.printStackTrace() }

                // For each axis, progress = 100 * (|min| + |max| - |initial|) / 3 / 2, truncated.
                // Example: min -1.5, max 1.5 and initial 0 give 100 * 1 / 2 = 50, and a swing from
                // -3 to 3 gives 100. When |initial| exceeds 5 the value is scaled by 1.95, so 40
                // becomes 78, and anything above 100 is then capped.
                GyroscopeState.progressX = (((100f * (abs(GyroscopeState.minX) / 3 + abs(GyroscopeState.maxX) / 3 - abs(GyroscopeState.initialX) / 3)) / 2f)).toInt()
                if (abs(GyroscopeState.initialX) > 5f) GyroscopeState.progressX = ((GyroscopeState.progressX * 1.95).roundToInt())
                if (GyroscopeState.progressX > 100) GyroscopeState.progressX = 100

                GyroscopeState.progressY = (((100f * (abs(GyroscopeState.minY) / 3 + abs(GyroscopeState.maxY) / 3 - abs(GyroscopeState.initialY) / 3)) / 2f)).toInt()
                if (abs(GyroscopeState.initialY) > 5f) GyroscopeState.progressY = ((GyroscopeState.progressY * 1.95).roundToInt())
                if (GyroscopeState.progressY > 100) GyroscopeState.progressY = 100

                GyroscopeState.progressZ = (((100f * (abs(GyroscopeState.minZ) / 3 + abs(GyroscopeState.maxZ) / 3 - abs(GyroscopeState.initialZ) / 3)) / 2f)).toInt()
                if (abs(GyroscopeState.initialZ) > 5f) GyroscopeState.progressZ = ((GyroscopeState.progressZ * 1.95).roundToInt())
                if (GyroscopeState.progressZ > 100) GyroscopeState.progressZ = 100

                GyroscopeState.listener?.let { holder ->
                    val fragment = holder.target as GyroscopeFragment
                    // The bar shows the sum of the three axis values, at most 300, against a
                    // maximum of 350.
                    fragment.binding.progress.progressMax = 350f
                    fragment.binding.progress.setProgressWithAnimation(
                        (GyroscopeState.progressX + GyroscopeState.progressY + GyroscopeState.progressZ).toFloat(),
                        50L
                    )
                }

                // Completion needs X and Y at 95 or more and Z at 85 or more. Otherwise the
                // message ends here.
                if (!(GyroscopeState.progressX >= 95 && GyroscopeState.progressY >= 95 && GyroscopeState.progressZ >= 85)) return

                SensorTests.sensorHelper.stopListening()
                GyroscopeState.listener?.let { holder ->
                    val fragment = holder.target as GyroscopeFragment
                    // The dialog is posted to the looper that runs this handler, so it shows after
                    // the current message finishes.
                    Handler(Looper.myLooper()!!).post { fragment.showCalibrationDialog() }
                }
            }
            1 -> {
                val event = inputMessage.obj as SensorEvent
                val value = event.values[0]
                val last = LightSensorState.lastValue

                if (last == null) {
                    LightSensorState.lastValue = value
                } else {
                    val delta = abs(value - last)
                    // The change is a percentage of the last accepted value: 200 then 260 gives
                    // delta 60 and 30 percent. Each accepted change becomes the new baseline, so
                    // slow drift below the threshold never counts.
                    val change = (delta / last) * 100f
                    if (change >= LightSensorState.changeThreshold) {
                        LightSensorState.changeCount++
                        LightSensorState.lastValue = value
                        LightSensorState.progress += 1f
                        // Progress 1, 2 and 3 give 33, 66 and 100 percent. Completion itself
                        // follows changeCount against requiredChanges.
                        val percentage = ((LightSensorState.progress / 3) * 100f).toInt()
                        LightSensorState.callback?.onProgress(percentage)
                        if (LightSensorState.changeCount >= LightSensorState.requiredChanges) {
                            SensorTests.sensorHelper.stopListening()
                            LightSensorState.callback?.onComplete()
                            Handler(Looper.getMainLooper()).postDelayed(DelayedAction(20), 300)
                        }
                    }
                }
            }
            2 -> {
                val event = inputMessage.obj as SensorEvent
                val value = event.values[0]

                // done lets only one reading below 1 count until the flag is cleared, which reset
                // in SensorProgress does.
                if (value < 1f && !SensorProgress.done) {
                    SensorTests.sensorHelper.stopListening()
                    // The DelayedStopTask runs 500 ms later on mainHandler and is kept in
                    // pendingRunnable so it can be cancelled.
                    SensorProgress.pendingRunnable = DelayedStopTask()
                    SensorProgress.mainHandler.postDelayed(SensorProgress.pendingRunnable!!, 500)
                    SensorProgress.done = true
                    SensorProgress.progress += 1f
                    SensorProgress.percent = ((SensorProgress.progress / 3) * 100f).toInt()
                    SensorProgress.listener?.onProgress(SensorProgress.percent)
                    // Progress 3 gives 100 percent, which cancels the pending task before it runs
                    // and finishes the test.
                    if (SensorProgress.percent >= 100) {
                        SensorProgress.pendingRunnable?.let { SensorProgress.mainHandler.removeCallbacks(it) }
                        SensorTests.sensorHelper.stopListening()
                        SensorProgress.listener?.onComplete()
                        Handler(Looper.getMainLooper()).postDelayed(DelayedAction(21), 300)
                    }
                }

                // Every message with a non-negative value posts a DelayedAction(22) 700 ms later,
                // including the one that just counted.
                if (value >= 0f) Handler(Looper.getMainLooper()).postDelayed(DelayedAction(22), 700)
            }
            else -> {
                val event = inputMessage.obj as SensorEvent
                // Each message counts as one step, whatever its values.
                SensorGlobals.stepCount++
                SensorGlobals.progress = (SensorGlobals.stepCount / 10f * 100).toInt()
                // Progress is steps / 10 * 100, so 5 steps give 50 and 10 give 100. At exactly the
                // fifth step the animation view turns 180 degrees and the instruction text
                // changes.
                SensorGlobals.listener?.let { callback ->
                    val fragment = callback.target as StepFragment
                    if (SensorGlobals.stepCount == 5) fragment.binding.run { animationView.rotation = 180f

                        messageView.text = fragment.getString(R.string.calibrate_sensor_instruction, 2, 2)

                    }
                }
                SensorGlobals.listener?.updateProgress(SensorGlobals.progress)
                // On reaching 100 the helper stops, ContextExtensions.performFeedback runs if the
                // fragment still has a context, and the fragment advances before DelayedAction(23)
                // is posted.
                if (SensorGlobals.progress >= 100) {
                    SensorTests.sensorHelper.stopListening()
                    SensorGlobals.listener?.let { callback ->
                        val calf = (callback.target as StepFragment)
                        calf.context?.let { ContextExtensions.performFeedback(it) }
                        calf.advanceStep(true)
                    }
                    Handler(Looper.getMainLooper()).postDelayed(DelayedAction(23), 300)
                }
            }
        }
    }

}
