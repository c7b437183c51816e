/*
 * Drives the About section through the running app: each test launches a later start, opens About
 * from home and follows rows by their visible text. Links are checked through the intents
 * Robolectric records as started. The licence list is compared with the names in the raw summary
 * resource, and its search is checked by query. A privacy switch is checked both against the
 * alpha_settings preferences it writes and against the state shown on a second visit.
 */
package com.zenbeno.app

import android.content.Intent
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenbeno.app.ui.about.AboutDataPrivacyFragment
import com.zenbeno.app.ui.about.AboutFragment
import com.zenbeno.app.ui.about.ThirdSDKFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** About, from home's "About the app" row: its links, the licences with search, the privacy switches. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /**
     * A getter, so each use reads the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The cast makes a tap that did not reach About fail here; the settle between tap and screen()
     * lets the navigation run before the current screen is read.
     */
    private fun MainActivity.openAbout(): AboutFragment {
        tap(window.decorView, "About the app")
        settle(1)
        return screen() as AboutFragment
    }

    private fun MainActivity.open(row: String) {
        tap(window.decorView, row)
        settle(1)
    }

    @Test
    fun aboutListsItsRowsAndTheWebsiteRowOpensTheWebsite() {
        val activity = launchApp(later = true)
        val about = activity.openAbout()
        // Laid out before reading, so that the rows exist when texts() collects the shown strings.
        layOut(activity.window.decorView, 1280)
        val shown = texts(about.requireView())
        assertTrue(shown.toString(), listOf("Store page", "Website", "Privacy policy", "Open-source licences").all { it in shown })

        tap(activity.window.decorView, "Website")
        // nextStartedActivity takes the intent the tap fired off Robolectric's record, so a tap
        // that started nothing fails on the next line.
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(app.getString(R.string.websiteUrl), view.dataString)
    }

    @Test
    fun theLicencesOfTheDataFileAreListedAndSearchedByName() {
        val activity = launchApp(later = true)
        activity.openAbout()
        activity.open("Open-source licences")
        val licences = activity.screen() as ThirdSDKFragment
        val list = licences.requireView().findViewById<RecyclerView>(R.id.mobile_list)
        // Each line of the summary resource keeps what follows its first space as the library
        // name; the adapter is expected to hold those names in sorted order.
        val names = app.resources.openRawResource(R.raw.open_source_licenses_summary).bufferedReader().readLines()
            .map { it.substringAfter(' ') }
        assertEquals(names.sorted(), licences.adapter.items.map { it.libraryName })
        layOut(activity.window.decorView, 1280)
        assertTrue(texts(list).toString(), "Glide" in texts(list))

        val search = licences.requireView().findViewById<SearchView>(R.id.ftsdk_t1)
        // The match ignores case: "Kotlin Standard Library" starts with a capital K and is still
        // expected among the three results, which stay in name order.
        search.setQuery("kotlin", false)
        assertEquals(listOf("Kotlin Standard Library", "kotlinx.coroutines", "kotlinx.serialization"),
            licences.adapter.items.map { it.libraryName })
        search.setQuery("no such library", false)
        assertEquals(0, list.adapter!!.itemCount)

        // a licence given as an address opens it
        search.setQuery("Glide", false)
        // Laid out again after the query, so that the filtered Glide row is the list's first child
        // when it is clicked.
        layOut(activity.window.decorView, 1280)
        list.getChildAt(0).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun aPrivacySwitchTurnedOffStaysOffOnTheNextVisit() {
        val activity = launchApp(later = true)
        activity.openAbout()
        activity.open("Privacy policy")
        var privacy = activity.screen() as AboutDataPrivacyFragment
        val adStorage = privacy.binding.settingsItem2
        // The row carries two switches, switchLight and switchDark; single() requires exactly one
        // of them to be shown, and the test works on that one.
        val shownSwitch = listOf(adStorage.switchLight, adStorage.switchDark).single { it.isShown }
        assertTrue(shownSwitch.isChecked)
        shownSwitch.performClick()
        // The click is expected to write false under adStorage straight away; with the default of
        // true, a key that was never written fails this check.
        assertEquals(false, app.getSharedPreferences("alpha_settings", 0).getBoolean("adStorage", true))

        // Going back and reopening the screen builds a new fragment, so the second check reads the
        // state that was saved, not the old view.
        privacy.binding.toolbar.backButton.performClick()
        settle(1)
        assertTrue(activity.screen() is AboutFragment)
        activity.open("Privacy policy")
        privacy = activity.screen() as AboutDataPrivacyFragment
        val again = privacy.binding.settingsItem2
        assertEquals(false, listOf(again.switchLight, again.switchDark).single { it.isShown }.isChecked)
    }
}
