package com.zenbeno.app

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import app.callbacks2.DispatchingFunction
import app.monitoring.filter.ScanInsertTask
import com.zenbeno.app.model.ScanModel
import com.zenbeno.app.ui.onboarding.OnboardingFragment
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import scan.ScanSection

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        ShadowEnvironment.addExternalDir("emulated")
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
    }

    private fun launch(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        return activity
    }

    private fun MainActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun aFreshInstallLeavesTheSplashForOnboardingWhichListsTheSections() {
        val activity = launch()
        val onboarding = activity.screen() as OnboardingFragment
        val list = onboarding.requireView().findViewById<RecyclerView>(R.id.onboarding_list)
        list.measure(0, 0); list.layout(0, 0, 720, 4000)
        val titles = (0 until list.childCount).map {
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
            performBlocking(db, false, true, ScanInsertTask(dao, ScanModel(42, ScanSection.WIFI_INFO, true), 1))
            rows = performBlocking(db, true, false, DispatchingFunction(dao, 25)) as List<*>
        }.join()
        assertTrue(rows.toString(), ScanModel(42, ScanSection.WIFI_INFO, true) in rows)
        assertTrue(app.getDatabasePath("sections_database").exists())
    }
}
