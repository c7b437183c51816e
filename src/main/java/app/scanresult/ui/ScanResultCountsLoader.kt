/*
 * Builds the summary rows for the scan result screen from the apps held by fragment.appManager.
 * With shortKeyEnabled it reports the app count, the number of distinct permission names and how
 * many apps request a sensitive permission. Otherwise it reports the app count, the summed
 * permission count and the total storage. The Apps row is added on the calling thread, while the
 * remaining rows and updateResultList are posted with runOnUiThread, so if the fragment has no
 * activity only the Apps row is left.
 */
package app.scanresult.ui

import android.os.Build
import android.text.format.Formatter
import com.zenbeno.app.ui.scan_result.ScanResultFragment
import kotlin.jvm.internal.Ref
import app.storage.AppData

class ScanResultCountsLoader(fragment: ScanResultFragment) {
    private val fragment: ScanResultFragment = fragment
    fun load() {
        val tempList: ArrayList<Pair<String, String>> = fragment.resultItems
        val flist = fragment.appManager.appList as ArrayList<AppData>

        if (fragment.mainViewModel.shortKeyEnabled) {
            tempList.clear()
            tempList.add(Pair("Apps", flist.size.toString() + ""))
            val totalPerms = Ref.IntRef()
            val seen = Ref.ObjectRef<MutableSet<String>>()
            seen.element = LinkedHashSet()
            val sensitiveApps = Ref.IntRef()
            val dangers: List<String> =
                listOf(
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.READ_CONTACTS",
                    "android.permission.WRITE_CONTACTS",
                    "android.permission.READ_SMS",
                    "android.permission.SEND_SMS",
                    "android.permission.READ_CALL_LOG",
                    "android.permission.WRITE_CALL_LOG",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.BODY_SENSORS",
                )
            for (app in flist) {
                val permissions =
                    fragment.appManager.getPermissionMap(
                        app.packageName.toString()
                    )
                totalPerms.element += permissions.size
                // seen is a set, so a permission requested by several apps counts once: app A with
                // CAMERA and INTERNET plus app B with CAMERA and READ_SMS gives 3.
                seen.element.addAll(permissions.keys)
                // An app counts once if it requests any sensitive permission
                for (perm in permissions.keys) {
                    if (dangers.contains(perm)) {
                        // The break stops at the first match, so in that example A and B each add
                        // 1, for a total of 2.
                        sensitiveApps.element++
                        break
                    }
                }
            }

            fragment.activity?.runOnUiThread {
                tempList.add(Pair("Permissions", seen.element.size.toString()))
                tempList.add(Pair("Apps with sensitive permissions", sensitiveApps.element.toString()))
                fragment.updateResultList()
            }
        } else {
            tempList.clear()
            tempList.add(Pair("Apps", (fragment.appManager.appList as ArrayList<*>).size.toString() + ""))
            val totalPermissions = Ref.IntRef()
            val totalStorage = Ref.LongRef()
            for (flistA in flist) {
                val packageName: String = flistA.packageName.toString()
                val stats = flistA.storageStats

                // Unlike the other mode, this sums the size of each app's map, so the same example
                // gives 4.
                totalPermissions.element += fragment.appManager.getPermissionMap(packageName).size

                // Missing stats count as 0, and from API 31 the external cache is added too, so
                // data 10, cache 2, app 5 and external cache 3 give 20 there and 17 on older
                // versions.
                val totalStorageSize =
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) (stats?.dataBytes
                        ?: 0L) + (stats?.cacheBytes
                        ?: 0L) + (stats?.appBytes ?: 0L) + (stats?.externalCacheBytes ?: 0L)
                    else (stats?.dataBytes ?: 0L) + (stats?.cacheBytes ?: 0L) + (stats?.appBytes
                        ?: 0L)).toLong()
                totalStorage.element += totalStorageSize
            }
            fragment.activity?.runOnUiThread {
                tempList.add(Pair("Permissions", totalPermissions.element.toString()))
                tempList.add(Pair("Storage", Formatter.formatFileSize(fragment.requireContext(), totalStorage.element)))
                fragment.updateResultList()
            }
        }
    }
}
