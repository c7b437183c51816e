package com.zenbeno.app

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import androidx.fragment.app.DialogFragment
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.zenbeno.app.ui.file_manager.FileManagerFragment
import com.zenbeno.app.ui.file_manager.details.FileManagerDetailsFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp") // a screen tall enough for every file
// No test name here may hold "download": Robolectric's storage path holds the test's name, and the
// Downloads category takes every path with that word.
class FileManagerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val root get() = Environment.getExternalStorageDirectory()
    private val names = listOf("report.pdf", "notes.txt", "clip.mp4")

    /** A user's files: three under Download (the clip in Telegram's folder), a photo, a song and a letter. */
    private fun makeFiles(): Map<String, File> = listOf(
        // size, and minutes old: the clip is the newest, the notes the oldest
        Triple("Download/report.pdf", 3000, 20), Triple("Download/notes.txt", 1000, 30),
        Triple("Download/Telegram/clip.mp4", 2000, 10), Triple("DCIM/photo.jpg", 4000, 0),
        Triple("Music/song.mp3", 5000, 0), Triple("Documents/letter.txt", 600, 0),
    ).associate { (path, size, age) ->
        val file = File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }
        file.setLastModified(System.currentTimeMillis() - age * 60_000L)
        file.name to file
    }

    /** Taps [label] (in the sheet or dialog shown, else the screen) and lets the app and its background work settle. */
    private fun MainActivity.tapOn(label: String, seconds: Int = 1) {
        val sheet = (screen()!!.childFragmentManager.fragments.lastOrNull() as? DialogFragment)?.dialog
        tap((sheet?.window ?: window).decorView, label)
        settled(seconds)
    }

    private fun settled(seconds: Int = 1) {
        settle(seconds); awaitTasks(); settle(2)
    }

    /** Home's "File manager" tile, through the progress to the categories; then [section]'s tile. */
    private fun open(section: String): Pair<MainActivity, FileManagerDetailsFragment> {
        grantAccess()
        val activity = launch(later = true).get()
        activity.tapOn("File manager", 8)
        assertTrue(activity.screen() is FileManagerFragment)
        activity.tapOn(section)
        return activity to activity.screen() as FileManagerDetailsFragment
    }

    /** The card of the file named [name] in the grid. */
    private fun FileManagerDetailsFragment.card(name: String) = binding.itemList.let { list ->
        layOut(list); (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
    }

    /** The names the file grid shows, in order. */
    private fun FileManagerDetailsFragment.shown() = binding.itemList.let { layOut(it); texts(it) }.filter { it in names }

    /** The intent of the next chooser the app starts (from a background thread). */
    private fun waitForChooser(): Intent {
        repeat(20) {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
                ?.let { return it.getParcelableExtra(Intent.EXTRA_INTENT)!! }
            Thread.sleep(100); settle(1)
        }
        error("no chooser started")
    }

    @Test
    fun theCategoriesCountTheirFilesAndASectionListsSearchesSortsAndFiltersThem() {
        makeFiles()
        grantAccess()
        val activity = launch(later = true).get()
        activity.tapOn("File manager", 8)
        val tiles = texts((activity.screen() as FileManagerFragment).binding.itemList.also { layOut(it) })
            .chunked(2).associate { (count, title) -> title to count }
        assertEquals(mapOf("Downloads" to "3 files", "Documents" to "3 files", "Images" to "1 files", "Audio" to "1 files",
            "Videos" to "1 files"), tiles)

        activity.tapOn("Downloads")
        val details = activity.screen() as FileManagerDetailsFragment
        assertEquals(setOf("report.pdf", "notes.txt", "clip.mp4"), details.shown().toSet())

        // search by name
        details.binding.searchView.findViewById<View>(androidx.appcompat.R.id.search_button).performClick()
        details.binding.searchView.setQuery("RE", false)
        settle(1)
        assertEquals(listOf("report.pdf"), details.shown())
        details.binding.searchView.setQuery("", false)
        details.binding.searchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn).performClick()
        settle(1)
        assertEquals(3, details.shown().size)

        // each order of the sort sheet
        for ((order, expected) in listOf(
            "A to Z" to listOf("clip.mp4", "notes.txt", "report.pdf"), "Z to A" to listOf("report.pdf", "notes.txt", "clip.mp4"),
            "Largest first" to listOf("report.pdf", "clip.mp4", "notes.txt"), "Smallest first" to listOf("notes.txt", "clip.mp4", "report.pdf"),
            "Newest first" to listOf("clip.mp4", "report.pdf", "notes.txt"), "Oldest first" to listOf("notes.txt", "report.pdf", "clip.mp4"),
        )) {
            activity.tapOn("Sort")
            activity.tapOn(order)
            activity.tapOn("Apply")
            assertEquals(order, expected, details.shown())
        }

        // the folder filter keeps Telegram's folder
        activity.tapOn("All")
        activity.tapOn("Telegram")
        activity.tapOn("Apply")
        assertEquals(listOf("clip.mp4"), details.shown())
        assertEquals("1", details.binding.countText.text.toString())
        details.binding.moreButton.performClick() // all folders again
        settle(1)
        assertEquals(3, details.shown().size)
    }

    /** The name of the file a content URI stands for (the media index's row, as the phone has it). */
    private fun name(uri: Uri) = app.contentResolver.query(uri, arrayOf("_data"), null, null, null)!!
        .use { it.moveToFirst(); File(it.getString(0)).name }

    @Test
    fun selectedFilesAreSharedAsContentUrisAndATapOpensAFile() {
        makeFiles()
        val (_, details) = open("Downloads")
        details.card("report.pdf").performLongClick()
        details.card("notes.txt").findViewById<View>(R.id.right_icon).performClick() // its mark
        settle(1)
        assertTrue(details.binding.overlay.isShown)
        assertTrue("2 selected" in texts(details.binding.overlay))

        details.binding.selectAllButton.performClick() // share, in the dark theme's bar
        val send = waitForChooser()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val uris = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(setOf("report.pdf", "notes.txt"), uris.map { name(it) }.toSet())

        details.binding.closeButton.performClick() // unselect all
        settle(1)
        assertFalse(details.binding.overlay.isShown)
        details.card("clip.mp4").performClick()
        val view = waitForChooser()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("video/mp4", view.type)
        assertEquals("clip.mp4", name(view.data!!))
    }

    @Test
    fun deletingAfterApprovalRemovesTheFileAndCancellingKeepsIt() {
        val files = makeFiles()
        val (activity, details) = open("Downloads")
        details.card("notes.txt").performLongClick()
        details.binding.shareButton.performClick() // delete, in the dark theme's bar
        settle(1)
        activity.tapOn("Cancel")
        assertTrue(files.getValue("notes.txt").exists() && "notes.txt" in details.shown())

        details.binding.shareButton.performClick()
        settle(1)
        activity.tapOn("Delete", 3)
        assertFalse(files.getValue("notes.txt").exists())
        assertEquals(setOf("report.pdf", "clip.mp4"), details.shown().toSet())
        assertTrue(files.getValue("report.pdf").exists())

        // "delete now" asks nothing (unless a delete password is set)
        details.card("report.pdf").performLongClick()
        details.binding.deleteButton.performClick()
        settled(3)
        assertFalse(files.getValue("report.pdf").exists())
        assertEquals(listOf("clip.mp4"), details.shown())
    }

    @Test
    fun aFileInAnAppsFolderIsDeletedThroughItsGrantedTree() {
        val file = File(root, "Android/data/org.example.reader/files/Download/paper.pdf").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(700)) }
        app.contentResolver.takePersistableUriPermission(DocumentsContract.buildTreeDocumentUri(ExternalStorageHost.AUTHORITY, "primary:Android/data"),
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val (_, details) = open("Downloads")
        details.card("paper.pdf").performLongClick()
        details.binding.deleteButton.performClick()
        settled(3)
        assertFalse(file.exists())
    }

    @Test
    fun everyFifthFileActionPassesTheInterstitialsNoAdPathAndStillRuns() {
        val path = makeFiles().getValue("notes.txt").path
        val (activity, details) = open("Downloads")
        details.card("notes.txt").performLongClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        repeat(5) {
            clipboard.clearPrimaryClip()
            val asked = activity.viewModel.adDismissState.value
            details.binding.menuButton.performClick() // copy the path, in the dark theme's bar
            settle(1)
            assertEquals(path, clipboard.primaryClip!!.getItemAt(0).text.toString())
            assertEquals(it == 4, activity.viewModel.adDismissState.value !== asked) // the interstitial was asked for
        }
    }

    @Test
    fun anEmptySectionShowsItsEmptyText() {
        val (activity, details) = open("Videos")
        assertEquals(0, details.binding.itemList.also { layOut(it) }.childCount)
        assertTrue(details.binding.emptyText.isShown && details.binding.emptyText.text.toString() == "No files here")
        // back to the categories, and home
        details.binding.backButton.performClick()
        settle(1)
        val categories = activity.screen() as FileManagerFragment
        categories.binding.toolbarBinding.backButton.performClick()
        settle(1)
        assertTrue(activity.screen() is DashboardFragment)
    }
}
