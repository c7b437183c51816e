package com.zenbeno.app

import android.app.Service
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The system's side of a started service, which Robolectric only records: creates and starts each
 * service the app asked for, on a phone with its usual apps installed (the delayed reminder names one).
 */
fun runStartedServices(): List<Service> {
    val app = RuntimeEnvironment.getApplication()
    for ((name, label) in listOf("com.android.chrome" to "Chrome", "com.google.android.youtube" to "YouTube")) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply {
                packageName = name; nonLocalizedLabel = label; flags = ApplicationInfo.FLAG_SYSTEM
            }
        })
    }
    return generateSequence { shadowOf(app).nextStartedService }.map { intent ->
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Service>
        Robolectric.buildService(type, intent).create().startCommand(0, 1).get()
    }.toList()
}
