/*
 * Routes each call to one of many unrelated behaviours, chosen by the integer kind fixed at
 * construction, and casts the stored target and the argument to the types that branch expects. The
 * branches open links or navigate from the about screen, show or hide a native ad slot on several
 * screens, and build list adapters from grouped file data. Others navigate after a scan, forward
 * the argument to other callbacks, append to a string list, render a collection element, or read
 * section_table rows into ScanModel objects. Most branches return Unit, while kind 21 returns a
 * String and kind 25 returns a list. A kind with no branch, or a target or argument of the wrong
 * type, ends in an exception.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.base.BaseFileManagerActivity
import app.base.BooleanCallback
import app.callbacks.DelayedAction
import app.listener.AppClickListener
import app.files.ActionLambda
import app.files2.JunkCategory
import app.insets.Event
import app.model.FileItem
import app.model.FileSection
import app.junk.AdapterObserver
import app.list2.AppAdapter
import app.monitoring.filter.ImageSource
import app.selection.SectionAdapter
import app.theme.ThemeMode
import app.theme.UrlEntry
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.model.ScanModel
import com.zenbeno.app.ui.about.AboutFragment
import com.zenbeno.app.ui.duplicate.success.CleanSuccessFragment
import com.zenbeno.app.ui.file_manager.FileManagerFragment
import com.zenbeno.app.ui.info_battery.SectionBatteryFragment
import com.zenbeno.app.ui.info_device.InfoDeviceFragment
import com.zenbeno.app.ui.info_device.junk.details.JunkDetailsFragment
import com.zenbeno.app.ui.scan.ScanFragment
import com.zenbeno.app.ui.scan_done.ScanDoneFragment
import com.zenbeno.app.ui.sensors.ResultCalibrationFragment
import com.google.android.gms.ads.nativead.NativeAd

/** One-argument function whose behaviour on [target] is selected by [kind]. */
class DispatchingFunction(private val target: Any, private val kind: Int): Function1<Any?, Any?> {
    /**
     * The when is an expression, so each branch's last value is the result; each target must be
     * paired with the kind for its class, because every branch starts with a cast that throws
     * ClassCastException on a mismatch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { // (UrlEntry) -> Unit
            target as AboutFragment
            val url = (p1 as UrlEntry).url
            if (url.startsWith("https")) target.requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) else {
                // A URL equal to the policy string resource opens the policy destination; every
                // other non-https URL navigates to the fixed destination id below.
                if (url == target.getString(R.string.policy)) target.findNavController().navigate(R.id.action_global_policyFragment) else target.findNavController().navigate(
                    2131363165
                )
            }
            Unit
        }

        1 -> { // (NativeAd?) -> Unit
            target as CleanSuccessFragment
            val ad = p1 as NativeAd?
            if (!target.binding.adView.hasNativeAd) {
                // The outer hasNativeAd check means an ad already on screen is never replaced, so
                // a later call with a new ad changes nothing.
                if (ad != null) {
                    target.binding.adView.visibility = View.VISIBLE
                    // The theme falls back to DARK while the themeMode value is still null; the
                    // view is made visible and themed before the ad is set.
                    target.binding.adView.setTheme(target.mainViewModel.themeMode.value ?: ThemeMode.DARK)
                    target.binding.adView.setNativeAd(ad)
                } else {
                    if (!target.binding.adView.hasNativeAd) {
                        target.binding.adView.visibility = View.GONE
                        // A null ad while no ad is shown hides the slot and posts a one-shot
                        // Event(true) to permissionState.
                        target.mainViewModel.permissionState.value = Event(true)
                    }
                }
            }
            Unit
        }

        2 -> { // (HashMap<*, ArrayList<*>>) -> Unit
            target as FileManagerFragment
            // Each map entry becomes a (section, item count) pair, so a section mapped to three
            // files gives Pair(section, 3); the order follows HashMap iteration, which is
            // unspecified.
            val listData: ArrayList<Pair<FileSection, Int>> =
                (p1 as HashMap<*, *>).mapTo(ArrayList()) { Pair(it.key as FileSection, (it.value as ArrayList<*>).size) }
            // The adapter is stored on the fragment before it is attached to the list, so other
            // fragment code reaches the same instance.
            target.adapter = SectionAdapter(listData, target.mainViewModel, target)
            target.binding.itemList.adapter = target.adapter
            Unit
        }

        3 -> { // (NativeAd?) -> Unit
            target as SectionBatteryFragment
            val nativeAd = p1 as NativeAd?
            if (!target.binding.adView.hasNativeAd) {
                if (nativeAd != null) {
                    target.binding.adView.visibility = View.VISIBLE
                    target.binding.adView.setTheme(target.mainViewModel.themeMode.value ?: ThemeMode.DARK)
                    target.binding.adView.setNativeAd(nativeAd)
                    // After display the shared nativeAd value is cleared; the kind 1 branch leaves
                    // it set.
                    target.mainViewModel.nativeAd.value = null
                } else {
                    if (!target.binding.adView.hasNativeAd) {
                        target.binding.adView.visibility = View.GONE
                        target.mainViewModel.permissionState.value = Event(true)
                    }
                }
            }
            Unit
        }

        4 -> { // (NativeAd?) -> Unit
            target as InfoDeviceFragment
            val ad = p1 as NativeAd?
            if (!target.binding.adView.hasNativeAd) {
                if (ad != null) {
                    target.binding.adView.visibility = View.VISIBLE
                    target.binding.adView.setTheme(target.mainViewModel.themeMode.value ?: ThemeMode.DARK)
                    target.binding.adView.setNativeAd(ad)
                    // Same ad handling as kind 3, including clearing the shared nativeAd value
                    // after display.
                    target.mainViewModel.nativeAd.value = null
                } else {
                    if (!target.binding.adView.hasNativeAd) {
                        target.binding.adView.visibility = View.GONE
                        target.mainViewModel.permissionState.value = Event(true)
                    }
                }
            }
            Unit
        }

        5 -> { // (HashMap<JunkCategory, ArrayList<*>>) -> Unit
            target as JunkDetailsFragment
            val map = p1 as HashMap<JunkCategory, ArrayList<FileItem>>
            val activity = target.requireActivity()
            // The non-null assertion throws NullPointerException when the map holds no list for
            // the fragment's type.
            val arrayList = map[target.type]!!
            target.adapter = AppAdapter(activity, arrayList, target.mainViewModel, AppClickListener(3))
            // The observer is registered before the adapter is attached to the recycler.
            target.adapter.registerAdapterDataObserver(AdapterObserver(target))
            target.binding.recycler.adapter = target.adapter
            Unit
        }

        // The Boolean is passed through unchanged to the callback.
        6 -> { // (Boolean) -> Unit
            (target as BooleanCallback).invoke(p1 as Boolean)
            Unit
        }

        7 -> {
            target as BaseFileManagerActivity
            p1 as Boolean
            // The Boolean is cast but not used, so the same DelayedAction(16) is posted to the UI
            // thread for true and false.
            target.runOnUiThread(DelayedAction(16))
            Unit
        }

        18 -> { // (Boolean) -> Unit
            target as ScanFragment
            p1 as Boolean
            // Only the first call with short key disabled marks scanning; later calls skip this
            // block because isScanning stays true, and the dialog appears only when sectionType is
            // "type_a".
            if (!target.mainViewModel.shortKeyEnabled && !target.isScanning) {
                target.isScanning = true
                if (target.mainViewModel.sectionType == "type_a") {
                    (target.activity as MainActivity).showNabDialog()
                }
            }
            // adCounter is reset to 0 whether or not the block above ran.
            target.mainViewModel.adCounter.value = 0
            // navigate throws if the current destination has no such action, for example on a
            // repeated call; the exception is printed and swallowed, so the branch still returns
            // Unit.
            try {
                target.findNavController().navigate(R.id.action_scanFragment_to_scanDoneFragment)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            Unit
        }

        19 -> {
            (target as ActionLambda).invoke(p1 as String)
            Unit
        }

        20 -> { // (Boolean) -> Unit
            target as ScanDoneFragment
            p1 as Boolean
            // As in kind 18, adCounter is reset before navigating, and navigation failures are
            // printed and swallowed.
            target.mainViewModel.adCounter.value = 0
            try {
                target.findNavController().navigate(R.id.action_scanDoneFragment_to_mainFragment)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            Unit
        }

        // The identity check prints a collection that contains itself as "(this Collection)"
        // instead of recursing; a null p1 gives "null".
        21 -> if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()

        22 -> { // (NativeAd?) -> Unit
            target as ResultCalibrationFragment
            val nativeAd = p1 as NativeAd?
            if (!target.binding.adView.hasNativeAd) {
                if (nativeAd != null) {
                    target.binding.adView.visibility = View.VISIBLE
                    target.binding.adView.setTheme(target.mainViewModel.themeMode.value ?: ThemeMode.DARK)
                    target.binding.adView.setNativeAd(nativeAd)
                    // Same ad handling as kind 3, clearing the shared nativeAd value after
                    // display.
                    target.mainViewModel.nativeAd.value = null
                } else {
                    if (!target.binding.adView.hasNativeAd) {
                        target.binding.adView.visibility = View.GONE
                        target.mainViewModel.permissionState.value = Event(true)
                    }
                }
            }
            Unit
        }

        24 -> {
            target as ArrayList<String>
            // Strings are appended in call order and duplicates are kept.
            target.add(p1 as String)
            Unit
        }

        25 -> {
            target as ImageSource
            val connection = p1 as SQLiteConnection
            // The statement is prepared before the try, and the finally block closes it even if a
            // column lookup or step throws.
            val stmt = connection.prepare("SELECT * FROM section_table")
            val models = arrayListOf<ScanModel>()
            try {
                // Column indexes are looked up once by name, and a missing column throws before
                // any row is read.
                val columnIndexOrThrow = getColumnIndexOrThrow(stmt, "id")
                val columnIndexOrThrow2 = getColumnIndexOrThrow(stmt, "section")
                val columnIndexOrThrow3 = getColumnIndexOrThrow(stmt, "calibrated")
                while (stmt.step()) {
                    // The id is read as a Long and narrowed to Int.
                    val tmpId = stmt.getLong(columnIndexOrThrow).toInt()
                    val tmpSection = ImageSource.parseType(stmt.getText(columnIndexOrThrow2))
                    // Any nonzero stored value counts as calibrated, so 2 gives true and 0 gives
                    // false.
                    val tmpCalibrated = stmt.getLong(columnIndexOrThrow3).toInt() != 0
                    val model = ScanModel(tmpId, tmpSection, tmpCalibrated)
                    models.add(model)
                }
            } finally {
                stmt.close()
            }
            // The list is empty when the table has no rows.
            models
        }

        else -> throw IllegalArgumentException("kind $kind")
    }
}
