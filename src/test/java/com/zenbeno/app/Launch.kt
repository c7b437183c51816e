package com.zenbeno.app

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.BatteryManager
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment

/**
 * The host's side: what a phone has and Robolectric lacks or leaves unset, set up once for the start
 * command (StartApp) and the tests alike. The README lists each piece under "Host setup".
 */
fun setUpDevice() {
    val app = RuntimeEnvironment.getApplication()
    ShadowEnvironment.addExternalDir("emulated") // the device's shared storage
    AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
    shadowOf(app.packageManager).setApplicationIcon(app.packageName, ColorDrawable(Color.BLUE)) // the app installed
    @Suppress("DEPRECATION") // a battery reporting itself
    app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD))
    addSensors() // SensorHost.kt
}

/** Starts the app as the launcher does and lets it settle; [later]: the first start was done before. */
fun launch(later: Boolean = false): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    if (later) app.getSharedPreferences("alpha_settings", 0).edit().putBoolean("ALPHA_FIRST_START_APP", false).commit()
    setUpDevice()
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { settle() }
}

fun launchApp(later: Boolean = false): MainActivity = launch(later).get()

/** Runs the main looper for [seconds] of app time. */
fun settle(seconds: Int = 5) = repeat(seconds * 2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

/** The screen the navigation host shows. */
fun MainActivity.screen(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

/** Lays [v] out on a 720 px wide screen, as tall as its content (at most [height]). */
fun layOut(v: View, height: Int = 6000) {
    v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
    v.layout(0, 0, 720, v.measuredHeight)
}

/** The texts [v] shows, depth first. */
fun texts(v: View): List<String> =
    if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else listOfNotNull((v as? TextView)?.text?.toString())

/** All-files access and usage access as the system settings screens set them, and location. */
fun grantAccess(allowed: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()
    val mode = if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED
    val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
    ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)
    ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
    if (allowed) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    else shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}
