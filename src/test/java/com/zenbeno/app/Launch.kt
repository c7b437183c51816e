package com.zenbeno.app

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** Starts the app as the launcher does, on a device with shared storage, and lets it settle. */
fun launchApp(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    ShadowEnvironment.addExternalDir("emulated")
    AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    settle()
    return activity
}

/** Runs the main looper for [seconds] of app time. */
fun settle(seconds: Int = 5) = repeat(seconds * 2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

/** The screen the navigation host shows. */
fun MainActivity.screen(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment
