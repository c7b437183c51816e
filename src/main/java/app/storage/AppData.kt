/*
 * Holds what is gathered about one app: its package info, name and icon, permission grants, usage
 * statistics and network traffic keyed by UsageRange, and storage figures. Only appName has no
 * default. The maps default to new, empty instances for each object, and the LinkedHashMaps keep
 * insertion order.
 */
package app.storage

import android.app.usage.StorageStats
import android.app.usage.UsageStats
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable

data class AppData(
    val appInfo: ApplicationInfo? = null,
    val appName: String?,
    val appIcon: Drawable? = null,
    val packageName: String? = null,
    val appPermissionsMap: Map<String, Boolean> = mutableMapOf(),
    val timeUsage: LinkedHashMap<UsageRange, UsageStats> = LinkedHashMap(),
    val timeUsages: LinkedHashMap<UsageRange, List<UsageStats>> = LinkedHashMap(),
    val networkUsage: MutableMap<UsageRange, NetworkUsage> = mutableMapOf(),
    val storageStats: StorageStats? = null,
    val publicStorageSize: Long? = null,
    val installed: Boolean? = true
)
