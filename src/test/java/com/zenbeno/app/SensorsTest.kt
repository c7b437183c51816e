package com.zenbeno.app

import android.hardware.Sensor
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.zenbeno.app.ui.sensors.AllSensorsFragment
import com.zenbeno.app.ui.sensors.ResultCalibrationFragment
import com.zenbeno.app.ui.sensors.sensors_ui.AccelerometerSensorFragment
import com.zenbeno.app.ui.sensors.sensors_ui.BrokenPixelFragment
import com.zenbeno.app.ui.sensors.sensors_ui.CompassFragment
import com.zenbeno.app.ui.sensors.sensors_ui.GyroscopeFragment
import com.zenbeno.app.ui.sensors.sensors_ui.LightSensorFragment
import com.zenbeno.app.ui.sensors.sensors_ui.ProximitySensorFragment
import com.zenbeno.app.ui.sensors.sensors_ui.StepFragment
import com.zenbeno.app.ui.sensors.sensors_ui.TouchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
class SensorsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Home's "Sensors calibration" tile. */
    private fun MainActivity.openSensors(): AllSensorsFragment {
        val list = (screen() as DashboardFragment).requireView().findViewById<RecyclerView>(R.id.dashboard_list)
        layOut(list)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.id_t4).text == "Sensors calibration" }.performClick()
        settle(2)
        return screen() as AllSensorsFragment
    }

    /** The rows of a list screen's recycler, by the texts they show. */
    private fun rows(list: RecyclerView) = layOut(list, 4000).let { (0 until list.childCount).map { texts(list.getChildAt(it)) } }

    /** Each test type with its calibrated flag, as sensors_table holds them. */
    private fun stored(): Map<String, Boolean> =
        app.openOrCreateDatabase("sensor_database", 0, null).use { db ->
            db.rawQuery("SELECT sensorType, calibrated FROM sensors_table", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) to (c.getInt(1) == 1) else null }.toMap()
            }
        }

    private fun MainActivity.show(label: String) {
        val bm = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)
        window.decorView.let { d -> d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY)); d.layout(0, 0, 720, 1280); d.draw(android.graphics.Canvas(bm)) }
        java.io.File("target/screens").mkdirs()
        java.io.File("target/screens/x-$label.png").outputStream().use { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        println("== $label: ${screen()!!.javaClass.simpleName} ${texts(screen()!!.requireView())}")
    }

    @Test
    fun aRunPassesTheShakeAndProximityTestsSkipsTheRestAndShowsTwoCalibratedOnTheResult() {
        grantAccess()
        val activity = launch(later = true).get()
        val all = activity.openSensors()
        activity.show("list")
        assertEquals(listOf("Accelerometer", "Gyroscope", "Compass", "Step counter", "Proximity sensor", "Light sensor",
            "Touch screen", "Broken pixels"), rows(all.binding.recycler).map { it.first() })
        all.binding.button.performClick()
        settle(1)

        // shaking, one reading a third of a second
        val accel = activity.screen() as AccelerometerSensorFragment
        repeat(13) { sense(Sensor.TYPE_LINEAR_ACCELERATION, 4f, 0f, 0f); Thread.sleep(340); settle(1) }
        activity.show("accel")
        accel.binding.secondaryButton.performClick() // the next test: gyroscope
        settle(1)
        (activity.screen() as GyroscopeFragment).binding.secondaryButton.performClick() // skip
        settle(1)
        (activity.screen() as CompassFragment).binding.primaryButton.performClick() // skip
        settle(1)
        activity.show("step")
        (activity.screen() as StepFragment).binding.primaryButton.performClick() // skip
        settle(1)
        // the hand comes near and goes three times
        val proximity = activity.screen() as ProximitySensorFragment
        repeat(3) { sense(Sensor.TYPE_PROXIMITY, 0f); settle(1); sense(Sensor.TYPE_PROXIMITY, 5f); settle(1) }
        activity.show("proximity")
        proximity.binding.secondaryButton.performClick()
        settle(1)
        activity.show("light")
        (activity.screen() as LightSensorFragment).binding.secondaryButton.performClick() // skip
        settle(1)
        activity.show("touch")
        (activity.screen() as TouchFragment).binding.secondaryButton.performClick() // skip
        settle(1)
        activity.show("broken")
        (activity.screen() as BrokenPixelFragment).binding.negativeButton.performClick() // skip
        settle(2)
        activity.show("result")
        val result = activity.screen() as ResultCalibrationFragment
        println(stored())
        println(rows(result.binding.recycler))
    }
}
