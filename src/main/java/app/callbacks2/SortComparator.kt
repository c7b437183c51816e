/*
 * Orders two values in one of several ways picked by the kind number, casting both arguments to
 * the type that ordering expects. Licenses are ordered by name. App entries are ordered by name,
 * storage bytes or weekly foreground time. Files are ordered by modification time or directory
 * flag, and file items by name, size or time. Descending variants swap the arguments instead of
 * negating the result.
 */
package app.callbacks2

import app.model.FileItem
import app.insets.ThirdPartyLicense
import app.storage.AppData
import app.storage.UsageRange
import com.zenbeno.app.ui.apps_monitoring.AppsMonitoringFragment
import java.io.File
import java.util.Locale

class SortComparator(
    val kind: Int
) : java.util.Comparator<Any?> {
    constructor(fragment: AppsMonitoringFragment, kind: Int) : this(kind)

    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            0 -> compareValues((a as ThirdPartyLicense).libraryName, (b as ThirdPartyLicense).libraryName)
            // Locale.ROOT lowercasing makes the order ignore case without depending on the device
            // locale. compareValues puts a null name before any name.
            1 -> compareValues(((a as AppData).appName)?.lowercase(Locale.ROOT), (b as AppData).appName?.lowercase(Locale.ROOT))
            2 -> compareValues(AppsMonitoringFragment.getAppStorageBytes(a as AppData), AppsMonitoringFragment.getAppStorageBytes(b as AppData))
            // An app with no WEEK usage entry compares as null, so it comes first in ascending
            // order and last in kind 6.
            3 -> compareValues(((a as AppData).timeUsage[UsageRange.WEEK])?.totalTimeInForeground, (b as AppData).timeUsage[UsageRange.WEEK]?.totalTimeInForeground)
            4 -> compareValues(((b as AppData).appName)?.lowercase(Locale.ROOT), (a as AppData).appName?.lowercase(Locale.ROOT))
            5 -> compareValues(AppsMonitoringFragment.getAppStorageBytes(b as AppData), AppsMonitoringFragment.getAppStorageBytes(a as AppData))
            6 -> compareValues(((b as AppData).timeUsage[UsageRange.WEEK])?.totalTimeInForeground, (a as AppData).timeUsage[UsageRange.WEEK]?.totalTimeInForeground)
            7 -> run {
                // A larger lastModified on a makes the difference negative, so newer files come
                // first; the difference is then reduced to -1, 0 or 1.
                val impl = ((b as File).lastModified() - (a as File).lastModified())
                when {
                    impl == 0L -> 0
                    impl < 0 -> -1
                    else -> 1
                }
            }
            // false sorts before true, so plain files come before directories.
            8 -> compareValues((a as File).isDirectory, (b as File).isDirectory)
            10 -> compareValues((a as FileItem).name.lowercase(Locale.ROOT), (b as FileItem).name.lowercase(Locale.ROOT))
            11 -> compareValues((b as FileItem).name.lowercase(Locale.ROOT), (a as FileItem).name.lowercase(Locale.ROOT))
            12 -> compareValues((a as FileItem).size, (b as FileItem).size)
            13 -> compareValues((b as FileItem).size, (a as FileItem).size)
            14 -> compareValues((a as FileItem).modifiedTime, (b as FileItem).modifiedTime)
            15 -> compareValues((b as FileItem).modifiedTime, (a as FileItem).modifiedTime)
            else -> (a as ByteArray).size - (b as ByteArray).size
        }
    }
}
