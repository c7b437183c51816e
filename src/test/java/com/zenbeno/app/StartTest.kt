/*
 * Starts the app as a fresh install and checks two things. The splash hands over to an onboarding
 * list of seven sections. The view model the activity receives carries a Room DAO whose writes and
 * reads reach sections_database on disk.
 */
package com.zenbeno.app

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.callbacks2.DispatchingFunction
import app.monitoring.filter.ScanInsertTask
import com.zenbeno.app.model.ScanModel
import com.zenbeno.app.ui.onboarding.OnboardingFragment
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import scan.ScanSection

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch() = launchApp()

    @Test
    fun aFreshInstallLeavesTheSplashForOnboardingWhichListsTheSections() {
        val activity = launch()
        val onboarding = activity.screen() as OnboardingFragment
        val list = onboarding.requireView().findViewById<RecyclerView>(R.id.onboarding_list)
        // measure(0, 0) passes unspecified specs, and the 4000-pixel-tall layout lets all seven
        // rows attach as children.
        list.measure(0, 0); list.layout(0, 0, 720, 4000)
        val titles = (0 until list.childCount).map {
            // A row's title is its onboarding_subtitle text; rows without one use the last
            // TextView among their direct children.
            list.getChildAt(it).findViewById<TextView>(R.id.onboarding_subtitle)?.text?.toString()
                ?: (list.getChildAt(it) as android.view.ViewGroup).let { row ->
                    (0 until row.childCount).mapNotNull { i -> (row.getChildAt(i) as? TextView)?.text }.last().toString()
                }
        }
        assertEquals(7, list.adapter!!.itemCount)
        assertTrue(titles.toString(), titles.containsAll(listOf("Device info", "File manager")))
    }

    @Test
    fun theDiHandsMainActivityAViewModelWhoseDaoWritesAndReadsSectionsDatabase() {
        val dao = launch().viewModel.sectionsDao
        val db = dao.source as RoomDatabase
        var rows: List<*> = emptyList<Any>()
        thread { // Room refuses the main thread
            // Room's performBlocking with isReadOnly false and inTransaction true runs the insert
            // as a write transaction.
            performBlocking(db, false, true, ScanInsertTask(dao, ScanModel(42, ScanSection.WIFI_INFO, true), 1))
            rows = performBlocking(db, true, false, DispatchingFunction(dao, 25)) as List<*>
        }.join()
        // Passes only if the row read back compares equal to a fresh ScanModel with the same
        // values.
        assertTrue(rows.toString(), ScanModel(42, ScanSection.WIFI_INFO, true) in rows)
        assertTrue(app.getDatabasePath("sections_database").exists())
    }
}
