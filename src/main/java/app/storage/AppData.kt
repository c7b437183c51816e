package app.storage

import android.app.usage.StorageStats
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable

data class AppData(
    val appInfo: ApplicationInfo? = null,
    val appName: String?,
    val appIcon: Drawable? = null,
    val packageName: String? = null,
    val appPermissionsMap: Map<String, Any> = mutableMapOf(),
    val timeUsage: LinkedHashMap<String, Any> = LinkedHashMap(),
    val timeUsages: LinkedHashMap<String, Any> = LinkedHashMap(),
    val networkUsage: MutableMap<String, Any> = mutableMapOf(),
    val storageStats: StorageStats? = null,
    val publicStorageSize: Long? = null,
    val installed: Boolean? = true
)
