/*
 * Drives the sensors calibration section end to end under Robolectric. openSensors grants access,
 * launches MainActivity, taps the home tile and keeps the ActivityController in a field for the
 * pause and resume tests. Tests then feed readings through sense() or touches and press each
 * fragment's buttons through on(). Last, stored() reads sensors_table straight from the
 * sensor_database SQLite file, and the result screen and home tile are checked against it.
 */
package com.zenbeno.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.os.SystemClock
import android.view.MotionEvent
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
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SensorsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by openSensors, so a test must call it before pausing or resuming, or this lateinit
     * throws.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Row order expected on both the list and the result screen; the light test drops out when the
     * phone has no light sensor.
     */
    private val allTests = listOf("Accelerometer", "Gyroscope", "Compass", "Step counter", "Proximity sensor",
        "Light sensor", "Touch screen", "Broken pixels")

    /** Home's "Sensors calibration" tile (the access a section asks for granted). */
    private fun openSensors(): Pair<MainActivity, AllSensorsFragment> {
        grantAccess()
        controller = launch(later = true)
        val activity = controller.get()
        // Assumes the first screen after launch is the dashboard; any other screen fails this
        // cast.
        val list = (activity.screen() as DashboardFragment).requireView().findViewById<RecyclerView>(R.id.dashboard_list)
        homeTile(list).performClick()
        settle(2)
        return activity to activity.screen() as AllSensorsFragment
    }

    /**
     * Lays the list out, then searches only its attached children for the one whose id_t4 reads
     * "Sensors calibration"; first() throws if that row is not among them.
     */
    private fun homeTile(list: RecyclerView) =
        layOut(list).let { (0 until list.childCount).map { list.getChildAt(it) } }
            .first { it.findViewById<TextView>(R.id.id_t4).text == "Sensors calibration" }

    /** The rows of a list screen, by the texts they show. */
    private fun rows(list: RecyclerView) = layOut(list, 4000).let { (0 until list.childCount).map { texts(list.getChildAt(it)) } }

    /** Each test with its calibrated flag, as sensors_table holds them. */
    private fun stored(): Map<String, Boolean> =
        app.openOrCreateDatabase("sensor_database", 0, null).use { db ->
            db.rawQuery("SELECT sensorType, calibrated FROM sensors_table", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) to (c.getInt(1) == 1) else null }.toMap()
            }
        }

    /** Taps the view [tap] picks on the screen shown, a [T]. */
    private inline fun <reified T> MainActivity.on(tap: T.() -> View) {
        (screen() as T).tap().performClick()
        // Each tap is followed by one settle step, so the next screen() call sees the fragment the
        // tap led to.
        settle(1)
    }

    @Test
    fun aRunPassesTheShakeAndProximityTestsSkipsTheOthersAndTheResultShowsTwoOfEight() {
        val (activity, list) = openSensors()
        // The first text of each row is the test's name, in allTests order.
        assertEquals(allTests, rows(list.binding.recycler).map { it.first() })
        list.binding.button.performClick() // Start test
        settle(1)

        // shaking the phone, a reading every third of a second
        val accel = activity.screen() as AccelerometerSensorFragment
        // Thirteen readings of 4 along x, 340 ms of real time apart, about 4.4 s in all;
        // afterwards the heading already names the next test.
        repeat(13) { sense(Sensor.TYPE_LINEAR_ACCELERATION, 4f, 0f, 0f); Thread.sleep(340); settle(1) }
        assertEquals("Gyroscope", accel.binding.headingView.text)
        activity.on<AccelerometerSensorFragment> { binding.secondaryButton } // Test: the next one
        // The skip button differs by screen: secondary on the gyroscope, primary on the compass
        // and step screens, negative on the broken pixel screen.
        activity.on<GyroscopeFragment> { binding.secondaryButton } // Skip
        activity.on<CompassFragment> { binding.primaryButton } // Skip
        activity.on<StepFragment> { binding.primaryButton } // Skip
        // a hand near the sensor and away again, three times
        val proximity = activity.screen() as ProximitySensorFragment
        // 0 is near and 5 is far, so this is three near-and-away cycles.
        repeat(3) { sense(Sensor.TYPE_PROXIMITY, 0f); settle(1); sense(Sensor.TYPE_PROXIMITY, 5f); settle(1) }
        assertEquals("Light sensor", proximity.binding.titleView.text)
        activity.on<ProximitySensorFragment> { binding.secondaryButton } // Test: the next one
        activity.on<LightSensorFragment> { binding.secondaryButton } // Skip
        activity.on<TouchFragment> { binding.secondaryButton } // Skip
        activity.on<BrokenPixelFragment> { binding.negativeButton } // Skip
        settle(1)

        val stored = stored()
        // All eight tests get a row, skipped ones included: a skipped test is stored false, not
        // left out.
        assertEquals(8, stored.size)
        assertEquals(setOf("ACCELEROMETER", "PROXIMITY"), stored.filterValues { it }.keys)
        val result = activity.screen() as ResultCalibrationFragment
        // The caption counts the true rows against all rows: 2 true of 8.
        assertEquals("2 of 8 sensors calibrated", result.binding.toolbar.caption.text.toString())
        // On the result screen each row holds a single text, its test's name.
        assertEquals(allTests, rows(result.binding.recycler).map { it.single() })

        // home again: the tile counts the six tests left
        activity.on<ResultCalibrationFragment> { binding.toolbar.navButton }
        val home = activity.screen() as DashboardFragment
        // 8 tests minus the 2 passed leaves 6 for the tile to show.
        assertTrue(texts(homeTile(home.requireView().findViewById(R.id.dashboard_list))).contains("6"))
    }

    @Test
    fun aPhoneWithoutALightSensorIsNotOfferedTheLightTest() {
        addSensors()
        // addSensors must run first because Robolectric has no sensors. When openSensors starts
        // the app, addSensors returns early because the accelerometer exists, so the light sensor
        // stays gone.
        removeSensor(Sensor.TYPE_LIGHT)
        val (_, list) = openSensors()
        assertEquals(allTests - "Light sensor", rows(list.binding.recycler).map { it.first() })
        // null rather than false: no row at all is stored for a sensor the phone lacks.
        assertEquals(null, stored()["LIGHT"])
    }

    /** The test of the list row showing [label] alone. */
    private fun AllSensorsFragment.open(label: String) {
        // A row's index is used as a child index, which holds only while every row is attached, as
        // after the tall layout rows() asks for. If no row has the label, indexOfFirst gives -1
        // and getChildAt returns null.
        rows(binding.recycler).indexOfFirst { label in it }.let { binding.recycler.getChildAt(it).performClick() }
        settle(1)
    }

    @Test
    fun paintingTheWholeScreenFillsTheTouchProgressAndDoneStoresItCalibrated() {
        val (activity, list) = openSensors()
        list.open("Touch screen")
        val touch = activity.screen() as TouchFragment
        // Fixes the view at 720 by 1280, so the drawing view has the width and height the touch
        // coordinates below are built from.
        touch.requireView().run { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY)); layout(0, 0, 720, 1280) }
        val paper = touch.binding.drawingView
        val now = SystemClock.uptimeMillis()
        // One stroke from the top-left corner through the centre to the bottom-right corner, every
        // event sharing the same down time.
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 0f, 0f), Triple(MotionEvent.ACTION_MOVE, paper.width / 2f, paper.height / 2f),
            Triple(MotionEvent.ACTION_MOVE, paper.width.toFloat(), paper.height.toFloat()))) {
            paper.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        // Drawing once into a bitmap stands in for the next frame, after which the progress must
        // read 100.
        paper.draw(Canvas(Bitmap.createBitmap(paper.width, paper.height, Bitmap.Config.ARGB_8888))) // the next frame
        assertEquals(100f, touch.binding.primaryProgress.progress)

        activity.on<TouchFragment> { binding.primaryButton } // Done
        settle(1)
        assertEquals(true, stored()["TOUCH"])
        assertEquals("1 of 1 sensors calibrated", (activity.screen() as ResultCalibrationFragment).binding.toolbar.caption.text.toString())
    }

    @Test
    fun theBrokenPixelColoursRunHalfAMinuteAfterTheScreenIsBackThenPassTheTest() {
        val (activity, list) = openSensors()
        list.open("Broken pixels")
        val pixels = activity.screen() as BrokenPixelFragment
        settle(2)
        val shown = (pixels.binding.testView.background as ColorDrawable).color
        // The background must be one of the colours in broken_pixel_colors.
        assertTrue(shown in app.resources.getIntArray(R.array.broken_pixel_colors))
        settle(10)
        // the user leaves the app and comes back: the half minute starts again
        controller.pause().resume()
        val back = SystemClock.uptimeMillis()
        // Polls for at most 40 s of uptime while the row is false; a missing row (null) stops the
        // loop at once.
        while (stored()["BROKEN"] == false && SystemClock.uptimeMillis() - back < 40_000) settle(1)
        // Counted from the resume, the pass must come 30 to 33 s later, so the time shown before
        // the pause cannot count toward the half minute.
        assertTrue(SystemClock.uptimeMillis() - back in 30_000..33_000)
        assertEquals(true, stored()["BROKEN"])
        assertTrue(activity.screen() is ResultCalibrationFragment)
    }

    @Test
    fun theLightTestCountsReadingsAgainAfterTheAppWasInTheBackground() {
        val (activity, list) = openSensors()
        list.open("Light sensor")
        assertTrue(activity.screen() is LightSensorFragment)
        // A full pause, stop, start and resume cycle, unlike the pause and resume of the broken
        // pixel test.
        controller.pause().stop()
        controller.start().resume()
        settle(1)
        // Four rising readings, each double the last, after the return from the background.
        listOf(100f, 200f, 400f, 800f).forEach { sense(Sensor.TYPE_LIGHT, it); settle(1) }
        assertEquals(true, stored()["LIGHT"])
    }
}
