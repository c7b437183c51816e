package com.zenbeno.app

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.os.Process
import android.os.storage.StorageManager
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's side for app monitoring: the storage stats a phone keeps for every installed package,
 * here for the app itself (its code is its package file). Other packages are a test's input.
 */
fun setUpApps() {
    val app = RuntimeEnvironment.getApplication()
    val own = StorageStats().apply { codeBytes = app.packageCodePath?.let { File(it).length() } ?: 0L }
    shadowOf(app.getSystemService(StorageStatsManager::class.java))
        .addStorageStats(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle(), own)
}
