/*
 * Holds shared lookup lists and small helpers for API-level checks, moving work off the main
 * thread and choosing a per-path resolution.
 */
package app.util

import android.os.Build
import android.os.Looper

object AppConstants {
    val validGallery = arrayListOf("draw", "gallery", "filemanager", "contacts", "notes", "calendar")
    /**
     * Matches runs of Unicode combining marks, such as those left behind after decomposing
     * accented letters.
     */
    val diacriticPattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()

    val colorNames = arrayListOf(
        ".Red",
        ".Pink",
        ".Purple",
        ".Deep_purple",
        ".Indigo",
        ".Blue",
        ".Light_blue",
        ".Cyan",
        ".Teal",
        ".Green",
        ".Light_green",
        ".Lime",
        ".Yellow",
        ".Amber",
        ".Orange",
        ".Deep_orange",
        ".Brown",
        ".Blue_grey",
        ".Grey_black"
    )

    val colorKeys = arrayListOf<Long>(
        3436392239L,
        3435272283L,
        3424220882L,
        3422718161L,
        3422590887L,
        3422583147L,
        3426258492L,
        3429408568L,
        3438640128L,
        3437644313L
    )

    fun isAndroid11OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    /**
     * Called from the main thread, the callback runs on a new thread and this returns at once.
     * From any other thread, it runs synchronously before returning.
     */
    fun runOffMainThread(callback: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread(CallbackRunner(0, callback)).start()
        } else {
            callback()
        }
    }
    /**
     * A map holding only the empty-string key applies its value to every path; for example, {""=2}
     * gives 2 for any path. Otherwise only an exact path key counts, so {"/a"=3, ""=2} gives 1 for
     * "/b". Values are truncated by toInt, so 2.7 yields 2.
     */
    fun findResolution(resolutions: LinkedHashMap<String?, Number>, path: String) : Int{
        return when {
            resolutions.size == 1 && resolutions.containsKey("") -> resolutions[""]!!.toInt()
            resolutions.containsKey(path) -> resolutions[path]!!.toInt()
            else -> 1
        }
    }



}
