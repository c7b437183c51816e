package com.zenbeno.app

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.BatteryManager
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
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
    // WorkManager, as androidx.startup starts it on a phone, on the device's clock (which the looper moves)
    val offset = System.currentTimeMillis() - SystemClock.elapsedRealtime()
    WorkManagerImpl.setDelegate(null) // this device's own: Robolectric keeps statics from test to test
    WorkManager.initialize(app, Configuration.Builder().setClock { offset + SystemClock.elapsedRealtime() }.build())
    shadowOf(app.packageManager).setApplicationIcon(app.packageName, ColorDrawable(Color.BLUE)) // the app installed
    @Suppress("DEPRECATION") // a battery reporting itself
    app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD))
    setUpNetwork() // network statistics and the local speed-test service (NetworkHost.kt)
    setUpApps() // the storage stats of the installed app
    setUpDisplayAndBluetooth()
    MediaHost.register() // the media index of the files in shared storage
    ExternalStorageHost.register() // the granted trees of Android/data and Android/obb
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

/** Lays [v] out on a 720 px wide screen, as tall as its content (at most [height]); a window fills [height]. */
fun layOut(v: View, height: Int = 6000) {
    val mode = if (v.rootView === v) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST
    v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, mode))
    v.layout(0, 0, 720, v.measuredHeight)
}

/** The texts [v] shows, depth first. */
fun texts(v: View): List<String> =
    if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else listOfNotNull((v as? TextView)?.text?.toString())

/** The shown view whose text is [label], under [v]. */
fun find(v: View, label: String): View? =
    if ((v as? TextView)?.text?.toString() == label && v.isShown) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), label) } }

private fun lists(v: View): List<RecyclerView> =
    if (v is RecyclerView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList()

/** Taps the view showing [label] under [root] (or its nearest clickable parent), as a user does. */
fun tap(root: View, label: String) {
    layOut(root, 1280)
    val view = find(root, label)
        ?: lists(root).firstNotNullOfOrNull { layOut(it); find(it, label) } // a row below the fold
        ?: error("no view shows \"$label\" in ${texts(root)}")
    generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
}

/** All-files access and usage access as the system settings screens set them, and location. */
fun grantAccess(allowed: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()
    val mode = if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED
    val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
    ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)
    ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
    if (allowed) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    else shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    if (allowed) shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT) // nearby devices, for the Bluetooth screen
}
