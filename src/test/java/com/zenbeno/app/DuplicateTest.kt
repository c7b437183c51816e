/*
 * Robolectric tests of the "Clean photos" flow. They write PNG files into the emulated external
 * storage, open the photo list from home's tile, and check four things: the groups the list shows,
 * the sizes the clean sheet offers, which files a clean or a delete removes, and the group details
 * pager. makePhotos builds the files before openCleanPhotos runs the scan, so the scan finds them.
 * go taps a label and then waits for the work it starts; groups reads the grid only after laying
 * it out.
 */
package com.zenbeno.app

import android.os.Environment
import android.view.View
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.zenbeno.app.ui.duplicate.DuplicateFragment
import com.zenbeno.app.ui.duplicate.details.DuplicateDetailsFragment
import com.zenbeno.app.ui.duplicate.success.CleanSuccessFragment
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tall 1600 dp screen gives the grids room, because groups counts only the children a layout
 * has created.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class DuplicateTest {
    /**
     * A getter, so each use reads the storage directory of the running test rather than one
     * captured at construction.
     */
    private val root get() = Environment.getExternalStorageDirectory()

    /** A PNG photo of [size] px square, its pixels drawn from [seed]. */
    private fun photo(path: String, seed: Long, size: Int = 300) = File(root, path).apply {
        // The folders under root may not exist yet, and the PNG write needs them.
        parentFile!!.mkdirs()
        val pixels = Random(seed)
        ImageIO.write(BufferedImage(size, size, BufferedImage.TYPE_INT_RGB).apply {
            // Every one of the size × size pixels (90,000 at 300) gets its own random colour.
            for (x in 0 until size) for (y in 0 until size) setRGB(x, y, pixels.nextInt())
        }, "png", this)
    }

    /** A camera photo and its copy in Pictures, a screenshot and another camera photo. */
    private fun makePhotos(): Map<String, File> {
        val original = photo("DCIM/Camera/IMG_1.png", 1)
        // The copy takes the original's bytes rather than being encoded again, so the two files
        // are identical although they sit in different folders under different names.
        val copy = File(root, "Pictures/IMG_1 copy.png").apply { parentFile!!.mkdirs(); writeBytes(original.readBytes()) }
        // The screenshot and the other camera photo use their own seeds and sizes, so neither
        // matches any other file.
        return mapOf("original" to original, "copy" to copy,
            "screenshot" to photo("DCIM/Screenshots/Screenshot_1.png", 2, 200), "other" to photo("DCIM/Camera/IMG_2.png", 3, 250))
    }

    /** Taps the view showing [label] in the open sheet or the screen, and lets the app's work (scans, sorts, deletes) run. */
    private fun MainActivity.go(label: String, seconds: Int = 1) {
        // The latest dialog's window is used only while it is showing, so a sheet's labels win
        // over the screen's and a dismissed sheet is ignored.
        tap((ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: window).decorView, label)
        settle(seconds)
        // Three rounds of waiting on tasks, sleeping 200 ms and settling let a step that starts
        // further work (a delete followed by a rescan) finish before the test reads the screen.
        repeat(3) { awaitTasks(); Thread.sleep(200); settle(1) }
    }

    /**
     * Dialogs have windows of their own, so this lists the screen's texts without an open sheet's.
     */
    private fun MainActivity.shown() = texts(window.decorView)

    /** Home's "Clean photos" tile, through the progress to the photo list. */
    private fun openCleanPhotos(): MainActivity {
        grantAccess()
        val activity = launch(later = true).get()
        activity.go("Clean photos", 8)
        assertTrue(activity.screen() is DuplicateFragment)
        return activity
    }

    /** The counts of the groups the grid shows. */
    private fun MainActivity.groups(): List<String> {
        // A RecyclerView creates its children only during layout; single() fails the test if a
        // group cell shows anything but its one count.
        val list = (screen() as DuplicateFragment).binding.list.also { layOut(it) }
        return (0 until list.childCount).map { texts(list.getChildAt(it)).single() }
    }

    @Test
    fun cleanPhotosGroupsTheCopiesAndShotsOfTheCameraAndCleaningDeletesTheChosenOnes() {
        val photos = makePhotos()
        val activity = openCleanPhotos()
        assertTrue(activity.shown().toString(), "Duplicate groups: 1" in activity.shown())
        assertEquals(listOf("2", "1"), activity.groups()) // the copies, then the screenshots
        activity.go("Screenshots")
        assertEquals(listOf("1"), activity.groups())
        activity.go("Duplicates")
        assertEquals(listOf("2"), activity.groups())

        activity.go("Clean")
        // Sums the files' lengths and divides by 1,048,576 bytes; two files of 524,288 bytes give
        // "1.0 MB".
        val mb = { files: List<File> -> String.format("%.1f MB", files.sumOf { it.length() } / 1_048_576.0) }
        val copies = listOf(photos.getValue("original"), photos.getValue("copy"))
        val sheet = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // A title, then each clean option's label followed by its size; Quick clean covers the
        // copies plus the screenshot.
        assertEquals(listOf("Choose what to clean", "Quick clean", mb(copies + photos.getValue("screenshot")),
            "Duplicate images", mb(copies), "Screenshots", mb(listOf(photos.getValue("screenshot")))), sheet)
        // Taken before cleaning, since File.length() returns 0 once a file is gone.
        val freed = mb(copies)
        activity.go("Duplicate images", 8)
        val success = activity.screen() as CleanSuccessFragment
        // Only the two identical files go; the screenshot and the unmatched photo stay.
        assertTrue(copies.none { it.exists() } && photos.getValue("screenshot").exists() && photos.getValue("other").exists())
        assertEquals("$freed freed", success.binding.headline.text.toString())
        assertEquals("2 files removed", success.binding.body.text.toString())
        assertTrue(activity.shown().toString(), "Device info" in activity.shown()) // the section tiles

        // Back from the success screen leads home, not to the photo list.
        activity.onBackPressedDispatcher.onBackPressed()
        settle(2)
        assertTrue(activity.screen() is DashboardFragment)
    }

    @Test
    fun aGroupsPagesShowItsPhotosAndDeletingThemAllReturnsToTheList() {
        val photos = makePhotos()
        val activity = openCleanPhotos()
        val list = (activity.screen() as DuplicateFragment).binding.list.also { layOut(it) }
        // The first cell is the duplicate pair, as the first test's order shows.
        list.getChildAt(0).findViewById<View>(R.id.thumbnail_image).performClick()
        settle(2)
        val details = activity.screen() as DuplicateDetailsFragment
        // Which photo of the pair the pager shows first is not fixed, so the file is found by the
        // name in the hint.
        val first = photos.values.single { it.name == details.binding.hintText.text.toString() }
        // The count excludes the photo shown: a pair gives 1.
        assertEquals("1 duplicates", details.binding.descriptionText.text.toString())
        assertEquals(SimpleDateFormat("EEEE, dd MMM yyyy, HH:mm", Locale.getDefault()).format(first.lastModified()),
            details.binding.headerText.text.toString())

        activity.go("Delete selected")
        assertFalse(first.exists())
        // One photo of the pair remains, so nothing else duplicates it.
        assertEquals("0 duplicates", details.binding.descriptionText.text.toString())
        val second = photos.values.single { it.name == details.binding.hintText.text.toString() }
        activity.go("Delete selected")
        assertFalse(second.exists())
        assertTrue(photos.getValue("screenshot").exists() && photos.getValue("other").exists())
        // the emptied group leaves the pager; the list is scanned again
        assertTrue(activity.screen() is DuplicateFragment)
        assertTrue(activity.shown().toString(), "Duplicate groups: 0" in activity.shown())
        // Only the screenshot group, with its one photo, is left.
        assertEquals(listOf("1"), activity.groups())
    }

    @Test
    fun withNoPhotosTheListIsEmptyAndOffersNoClean() {
        // No files are made, so the scan finds nothing.
        val activity = openCleanPhotos()
        assertTrue("Duplicate groups: 0" in activity.shown())
        assertEquals(emptyList<String>(), activity.groups())
        assertEquals(View.GONE, (activity.screen() as DuplicateFragment).binding.actionButton.visibility)
    }
}
