/*
 * Drives the junk cleaner end to end under Robolectric, with real files in the emulated shared
 * storage. makeJunk writes the files before scan launches the app, so the scan can find them. scan
 * grants access, starts the app as a later start, taps "Scan my phone" and expects the junk list.
 * The tap helper clicks the nearest clickable parent of a shown text. It then runs the main
 * looper, waits for background work queued on TaskExecutor, and runs the looper again, so results
 * posted back are drawn before the next assertion.
 */
package com.zenbeno.app

import android.os.Environment
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.zenbeno.app.ui.info_device.InfoDeviceFragment
import com.zenbeno.app.ui.info_device.junk.JunkFragment
import com.zenbeno.app.ui.info_device.junk.details.JunkDetailsFragment
import com.zenbeno.app.ui.info_device.junk.success.JunkSuccessFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp") // a screen tall enough for every row
class JunkTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read on each use, so it is whatever directory the storage setup in launch registered.
     */
    private val root get() = Environment.getExternalStorageDirectory()

    /** Junk in shared storage: a log, two temporary files and an old APK in Download, an empty folder. */
    private fun makeJunk(): Map<String, File> {
        // Sizes by row: the log is 2048 bytes, the two temporary files are 3072 + 1024 = 4096, and
        // the APK is 5120, which match the "2 kB", "4 kB" and "5 kB" the first test expects.
        val download = File(root, "Download").apply { mkdirs() }
        File(root, "Empty").mkdirs()
        return mapOf("app.log" to 2048, "cache.tmp" to 3072, "draft.tmp" to 1024, "old.apk" to 5120)
            .mapValues { (name, size) -> File(download, name).apply { writeBytes(ByteArray(size)) } }
    }

    /** Taps the view showing [text] (its clickable parent), as a user does, and lets the app settle; false: nothing to tap. */
    private fun MainActivity.tap(text: String, seconds: Int = 1): Boolean {
        // Depth first, only views that are shown, and only an exact text match.
        fun find(v: View): View? = if ((v as? TextView)?.text?.toString() == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // A missing text fails with every text on screen; a text with no clickable ancestor
        // returns false without settling.
        generateSequence(find(window.decorView) ?: error("no \"$text\" in ${texts(window.decorView)}")) { it.parent as? View }
            .firstOrNull { it.isClickable }?.performClick() ?: return false
        settle(seconds)
        // Settling alone would leave scans or deletions running on TaskExecutor; the final settle
        // lets their results reach the screen.
        awaitTasks()
        settle(1)
        return true
    }

    /** Home's "Scan my phone", through the section progress to the junk list. */
    private fun scan(): MainActivity {
        // Access is set before launch so the app starts with all-files and usage access.
        grantAccess()
        val activity = launch(later = true).get()
        // Eight seconds let the section progress finish.
        activity.tap("Scan my phone", 8)
        assertTrue(activity.screen() is JunkFragment)
        return activity
    }

    /**
     * Texts of every TextView under the window, shown or not, because texts does not check
     * visibility.
     */
    private fun MainActivity.shown() = texts(window.decorView)

    @Test
    fun scanMyPhoneListsTheJunkAndCleaningItRemovesTheFilesAndShowsTheFreedSize() {
        // The 512-byte trace under anr is what the Usage row reports as "512 B".
        val files = makeJunk() + ("trace.txt" to File(root, "anr/trace.txt").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(512)) })
        val activity = scan()
        val shown = activity.shown()
        // Read before cleaning, while the list still holds its estimate.
        val estimate = activity.viewModel.sizeState.value!!
        for (row in listOf("Logs", "2 kB", "Temp", "4 kB", "APK", "5 kB", "Usage", "512 B", "Empty folders", "Junk files", "Clean"))
            assertTrue("$row in $shown", row in shown)

        activity.tap("Clean", 8)
        val success = activity.screen() as JunkSuccessFragment
        assertTrue(files.values.none { it.exists() } && !File(root, "Empty").exists())
        // Cleaning stamps LAST_JUNK_CLEAN; 0 is the default when the stamp is absent.
        assertTrue(app.getSharedPreferences("alpha_settings", 0).getLong("LAST_JUNK_CLEAN", 0) > 0)
        // the found files and the estimate the junk list made
        assertEquals(Formatter.formatFileSize(app, estimate + 11776), success.binding.titleText.text.toString())

        // Done returns to home.
        activity.tap("Done")
        assertTrue(activity.screen() is DashboardFragment)
    }

    @Test
    fun aCategoryListsItsFilesAndOnlyTheChosenOnesAreCleaned() {
        // cleaned earlier today: the list shows only what was found
        app.getSharedPreferences("alpha_settings", 0).edit().putLong("LAST_JUNK_CLEAN", System.currentTimeMillis()).commit()
        val files = makeJunk()
        val activity = scan()
        // The Usage row has no clickable ancestor, so tap returns false.
        assertTrue(activity.shown().toString(), "0 B" in activity.shown()) // Usage: nothing found
        assertFalse(activity.tap("Usage"))

        activity.tap("Temp")
        val details = activity.screen() as JunkDetailsFragment
        // Intersecting keeps only the temporary files from the names checked, so the log must not
        // appear in the Temp details.
        assertEquals(setOf("cache.tmp", "draft.tmp"), (activity.shown().toSet() intersect setOf("cache.tmp", "draft.tmp", "app.log")))
        activity.tap("Clean") // nothing chosen yet
        // Identity check: the same details screen stays, and no file is touched.
        assertTrue(activity.screen() === details && files.values.all { it.exists() })

        activity.tap("cache.tmp")
        activity.tap("Clean", 8)
        val success = activity.screen() as JunkSuccessFragment
        assertFalse(files.getValue("cache.tmp").exists())
        assertTrue(files.filterKeys { it != "cache.tmp" }.values.all { it.exists() })
        // Only cache.tmp, 3072 bytes, counts in the freed size.
        assertEquals(Formatter.formatFileSize(app, 3072), success.binding.titleText.text.toString())
        assertTrue("cache.tmp" in activity.shown())

        // the tiles under the result open their sections
        activity.tap("Device info", 8)
        assertTrue(activity.screen() is InfoDeviceFragment)
    }

    @Test
    fun theJunkListsBackGoesHomeNotToTheFinishedProgress() {
        val activity = scan()
        (activity.screen() as JunkFragment).binding.toolbar.backButton.performClick()
        // Two seconds let the navigation finish before the screen is read.
        settle(2)
        assertTrue(activity.screen() is DashboardFragment)
    }
}
