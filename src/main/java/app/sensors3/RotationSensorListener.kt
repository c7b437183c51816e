/*
 * Follows a rotation exercise from orientation and accelerometer events and reports pairs of
 * (angle in degrees, coverage percent) to the listener lambda. Orientation readings are measured
 * from the first one and mark which of four angle bands were reached. They are reported only after
 * enough angle change and time. If coverage stays below 10 for 10 seconds of accelerometer events,
 * accelerometer readings take over and report an accumulated-motion percent instead.
 */
package app.sensors3

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs

class RotationSensorListener(context: Context, private val listener: (Pair<Float, Int>) -> Unit) : SensorEventListener {

    private var lastReportedAngle = 0f
    private var lastReportTime: Long = 0L
    private var startTime: Long = 0L
    private var lastGyroValue = 0f
    private var rotationAccumulated = 0f

    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val minAngleChange = 2f // Minimum degree change
    private val minIntervalMs = 500L // Minimum interval in ms

    /**
     * getDefaultSensor yields null when the device lacks the sensor, and any exception is turned
     * into null too, so both sensor properties may be null.
     */
    val accelerometer: Sensor? = try {
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    } catch (e: Exception) {
        e.printStackTrace()
        null // отдаём null, если датчика нет или упало
    }

    val gyroscope: Sensor? = try {
        sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private var initialAngle: Float = Float.NaN
    private var timedOut = false
    private var coverage = 0

    /**
     * Gives degrees clockwise from the baseline. With baseline 100, reading 130 gives delta 30 and
     * result 330, while reading 70 gives delta -30, wrapped to 330, and result 30. A reading equal
     * to the baseline returns 360, not 0.
     */
    private fun relativeAngle(current: Float): Float {
        val delta = current - initialAngle
        val rel = if (delta < 0) delta + 360f else delta
        return 360f - rel // Clockwise
    }

    private val quadrantHits = BooleanArray(4)

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        sensorEvent?.let {

            if (it.sensor.type == Sensor.TYPE_ORIENTATION) {
                val gyroValue = it.values[0] + it.values[1] + it.values[2]

                if (initialAngle.isNaN()) initialAngle = gyroValue

                val rawAngle = relativeAngle(gyroValue)
                // The angle is truncated to whole degrees, and angles that fall between bands,
                // such as 70, mark nothing.
                val angle = abs(rawAngle.toInt())

                // Mark a quadrant as reached when the angle falls within its range
                when (angle) {
                    in 30..60 -> quadrantHits[0] = true
                    in 80..110 -> quadrantHits[1] = true
                    in 160..190 -> quadrantHits[2] = true
                    in 250..280 -> quadrantHits[3] = true
                }

                val touchedQuadrants = quadrantHits.filter { it }
                // Each reached band adds 25, so three bands give 75. Bands stay marked for the
                // life of this object.
                coverage = ((touchedQuadrants.size / 4f) * 100).toInt()

                val angle2 = relativeAngle(gyroValue)

                // Report if angle changed enough and enough time has passed
                if (
                    kotlin.math.abs(angle2 - lastReportedAngle) >= minAngleChange &&
                    System.currentTimeMillis() - lastReportTime > minIntervalMs
                ) {
                    lastReportTime = System.currentTimeMillis()
                    lastReportedAngle = angle2
                    listener.invoke(Pair( relativeAngle(gyroValue) , coverage ) )
                }
            }

            if (it.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                if (startTime == 0L) startTime = System.currentTimeMillis()

                // coverage moves in steps of 25, so below 10 means no band was reached. Once set,
                // timedOut is never cleared here.
                if (coverage < 10 && System.currentTimeMillis() - startTime > 10_000) timedOut = true

                if (timedOut) {
                    val gyroValue = it.values[0]
                    val change = gyroValue - lastGyroValue
                    // Only x-axis jumps above 0.5 count and become the new reference, starting
                    // from 0. Smaller changes leave the reference unchanged, so slow drift adds up
                    // until it crosses 0.5.
                    if (kotlin.math.abs(change) > 0.5f) {
                        lastGyroValue = gyroValue
                        rotationAccumulated += kotlin.math.abs(change)
                    }

                    // An accumulated 20 reports as 100 percent, so 5 gives 25. The percent is capped
                    // at 100, and the first argument is that share of 360 degrees.
                    val percent = ((rotationAccumulated / 20f) * 100f).coerceAtMost(100f)
                    // Unlike the orientation path, this reports on every accelerometer event, with
                    // no angle or time throttle.
                    listener.invoke(Pair( percent / 100f * 360f , percent.toInt() ) )
                }
            }

        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
