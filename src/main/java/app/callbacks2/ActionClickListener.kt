/*
 * Turns one View.OnClickListener into many click handlers: the integer kind chosen at construction
 * selects a branch of onClick, which casts target to the type that branch expects and acts on it.
 * Most branches navigate with the Navigation component, dismiss a dialog or sheet, or ask the main
 * view model's showInterstitial to show an ad and then run a callback built from the same target.
 * Shared state lives outside the class, in the view model's counter, index and scan list and in
 * SharedPreferences flags written here and read by other screens. If target is the wrong type for
 * its kind, the cast throws ClassCastException when the view is clicked.
 */
package app.callbacks2

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.hilt.fragment.FragmentCallback
import app.permission.ui.BatteryStatusFragment
import app.util2.AppUtils
import app.util2.AppUtils2
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.model.ScanModel
import com.zenbeno.app.ui.about.AboutDataPrivacyFragment
import com.zenbeno.app.ui.about.AboutFragment
import com.zenbeno.app.ui.about.ThirdSDKFragment
import com.zenbeno.app.ui.bluetooth_info.InfoBluetoothFragment
import com.zenbeno.app.ui.duplicate.success.CleanSuccessFragment
import com.zenbeno.app.ui.file_manager.FileManagerFragment
import com.zenbeno.app.ui.info_device.junk.success.JunkSuccessFragment
import com.zenbeno.app.ui.onboarding.OnboardingFragment
import com.zenbeno.app.ui.scan.ScanFragment
import com.zenbeno.app.ui.scan_done.ScanDoneFragment
import com.zenbeno.app.ui.scan_represent.ScanRepresentFragment
import com.zenbeno.app.ui.sensors.ResultCalibrationFragment
import com.zenbeno.app.ui.splash.SplashFragment
import app.sort.ui.SortDialogFragment
import R.SortFilterSheet
import app.theme.ThemeContext

/**
 * Shared click listener that dispatches on [kind] to the handler for [target].
 */
class ActionClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind must match the runtime type of target; any kind not listed falls to the else
        // branch, which expects a ThemeContext.
        when (kind) {
            // The three about screens only pop themselves, which returns to whatever screen opened
            // them.
            0 -> (target as AboutDataPrivacyFragment).let { it.findNavController().popBackStack() }
            1 -> (target as AboutFragment).let { it.findNavController().popBackStack() }
            2 -> (target as ThirdSDKFragment).let { it.findNavController().popBackStack() }
            3 -> (target as SortDialogFragment).let {
                // The adapter's selected value is delivered before the dialog closes; if no
                // listener is set, the click only dismisses.
                it.listener?.invoke(it.adapter.selected)
                it.dismiss()
            }
            4 -> (target as InfoBluetoothFragment).let {
                val previousEntry = it.findNavController().previousBackStackEntry
                // && short-circuits, so the back stack is popped only when home sits directly
                // below this screen; if that pop returns false, or another screen is below,
                // control falls through to the activity's own route home.
                if (previousEntry?.destination?.id == R.id.homeFragment && it.findNavController().popBackStack()) {
                    return
                }
                (it.activity as MainActivity).navigateHome()
            }
            7 -> (target as CleanSuccessFragment).let {
                val previousEntry = it.findNavController().previousBackStackEntry
                if (previousEntry?.destination?.id == R.id.homeFragment && it.findNavController().popBackStack()) {
                    return
                }
                // Unlike the similar branches, this fallback uses a navigation action from the
                // success screen rather than the activity's home route.
                it.findNavController().navigate(R.id.action_cleanSuccessFragment_to_homeFragment)
            }
            8 -> (target as FileManagerFragment).let {
                val previousEntry = it.findNavController().previousBackStackEntry
                if (previousEntry?.destination?.id == R.id.homeFragment && it.findNavController().popBackStack()) {
                    return
                }
                (it.activity as MainActivity).navigateHome()
            }
            11 -> (target as SortFilterSheet).let {
                it.listener?.invoke(it.adapter.selected)
                it.dismiss()
            }
            12 -> (target as JunkSuccessFragment).let {
                val previousEntry = it.findNavController().previousBackStackEntry
                if (previousEntry?.destination?.id == R.id.homeFragment && it.findNavController().popBackStack()) {
                    return
                }
                (it.activity as MainActivity).navigateHome()
            }
            // The first-start flag stays set: the scan plan, its progress screens and results
            // read it, and the plan's end clears it.
            13 -> (target as OnboardingFragment).let {
                // FragmentCallback with code 1 is what runs after the interstitial;
                // requireActivity throws if the fragment is not attached.
                it.mainViewModel.showInterstitial(
                    it.requireActivity(),
                    FragmentCallback(it, 1)
                )
            }
            14 -> (target as BatteryStatusFragment).dismiss()
            // Here target is the directions object itself, and the controller is found from the
            // clicked view, so the view must sit inside a navigation host.
            16 -> (target as NavDirections).let { Navigation.findNavController(view).navigate(it) }
            17 -> (target as ScanFragment).let {
                // The flag is written only when a context is present, but the interstitial is
                // requested either way.
                it.context?.let { context ->
                    AppUtils.putBooleanPref(
                        context,
                        "ALPHA_FIRST_SCANNED_SECTIONS",
                        true
                    )
                }
                // The follow-up is a bound reference to invoke on a DispatchingFunction built with
                // code 18.
                it.mainViewModel.showInterstitial(
                    it.requireActivity(),
                    DispatchingFunction(it, 18)::invoke
                )
            }
            20 -> (target as ScanDoneFragment).let {
                // Frequency cap: with adInterval 3, the counts 0, 1 and 2 become 1, 2 and 3, and
                // each navigates directly. At 3 the interstitial is shown instead, and this branch
                // does not reset the counter. A null counter value throws here.
                if (it.mainViewModel.adCounter.value!! < it.mainViewModel.adInterval) {
                    it.mainViewModel.adCounter.value = it.mainViewModel.adCounter.value!! + 1
                    it.findNavController().navigate(R.id.action_scanDoneFragment_to_cleanSuccessFragment)
                } else {
                    it.mainViewModel.showInterstitial(
                        it.requireActivity(),
                        DispatchingFunction(it, 20)::invoke
                    )
                }
            }
            21 -> (target as ScanRepresentFragment).let {
                AppUtils.putBooleanPref(it.requireContext(), "HAS_OPENED", true)
                // An empty list does nothing beyond recording HAS_OPENED.
                if (it.mainViewModel.scanList.value!!.isNotEmpty()) {
                    try {
                        // No section left after the current one: leave the flow for the home screen
                        if (it.mainViewModel.currentIndex >= it.mainViewModel.scanList.value!!.size - 1) throw Exception()
                        // Example: with four sections and currentIndex 3, the check above has
                        // already thrown. At index 0 with the first section uncalibrated, the
                        // current scan is reopened; otherwise the view model advances to the next
                        // one.
                        var scanModel: ScanModel? = if (it.mainViewModel.currentIndex == 0 && !it.mainViewModel.scanList.value!![it.mainViewModel.currentIndex].calibrated) it.mainViewModel.getCurrentScan() else it.mainViewModel.getNextScan()
                        // An applied theme overrides that choice and keeps the current section.
                        if (it.hasAppliedTheme) {
                            scanModel = it.mainViewModel.getCurrentScan()
                        }
                        it.mainViewModel.currentScan = scanModel
                        it.openFeature(scanModel?.section)
                    } catch (e: Exception) {
                        // Clearing ALPHA_FIRST_START_APP marks the end of the scan plan.
                        it.context?.let { context ->
                            AppUtils.putBooleanPref(
                                context,
                                "ALPHA_FIRST_START_APP",
                                false
                            )
                        }
                        it.findNavController().navigate(R.id.homeFragment)
                    }
                }
            }
            22 -> (target as ResultCalibrationFragment).let {
                it.findNavController().navigate(R.id.action_resultCalibrationFragment_to_cleanFragment)
            }

            23 -> (target as SplashFragment).let { fragment ->
                fragment.activity?.let { context ->

                    val prefs = context.getSharedPreferences("adjust_once_prefs", Context.MODE_PRIVATE)

                    val hasSentTokenInvisibleClick = prefs.getBoolean("token_invisible_click", false)

                    if (!hasSentTokenInvisibleClick) {

                        val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
                        // The flag is saved before the event is tracked, so later clicks skip the
                        // event; apply writes asynchronously. With no attached activity, nothing
                        // happens.
                        prefs.edit().putBoolean("token_invisible_click", true).apply()
                        Adjust.trackEvent(adjustEvent)
                    }
                }
            }
            24 -> (target as AlertDialog).let {
                it.dismiss()
            }
            else -> (target as ThemeContext).let {
                // The keyboard is hidden before the activity finishes.
                AppUtils2.hideKeyboard(activity = it)
                it.finish()
            }
        }
    }
}
