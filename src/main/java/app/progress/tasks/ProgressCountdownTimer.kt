/*
 * Drives a fixed 5000 ms countdown for the progress screen, ticking at the interval given by the
 * caller. Each tick adds to a tick counter shared through an IntRef, writes the percent label and
 * sets the progress view. It can call navigateNext early once enough ticks have been counted.
 * onFinish sets the fragment's finished flag, which ProgressToggleListener checks, and then either
 * observes consentReady or navigates directly.
 */
package app.progress.tasks

import android.os.CountDownTimer
import android.widget.TextView
import com.zenbeno.app.R
import scan.ScanSection
import app.ui.bridge.FunctionObserverAdapter
import com.zenbeno.app.ui.progress.ProgressFragment
import app.util2.AppUtils
import kotlin.jvm.internal.Ref

class ProgressCountdownTimer(
    private val elapsedTicks: Ref.IntRef,
    private val fragment: ProgressFragment,
    interval: Long,
) : CountDownTimer(5000, interval) {
    override fun onFinish() {
        fragment.finished = true
        val isFirstRun =
            AppUtils.getBooleanPrefOrDefault(fragment.requireContext(), "ALPHA_FIRST_START_APP", true)
        if (!isFirstRun) {
            try {
                fragment.mainViewModel.consentReady.observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserverAdapter(ProgressToggleListener(fragment, 0)),
                )
            } catch (e: Exception) {
                e.printStackTrace()
                fragment.navigateNext()
            }
        } else if (
            fragment.type == ScanSection.DEVICE_INFO ||
            fragment.type == ScanSection.BATTERY_INFO ||
            fragment.type == ScanSection.APP_MONITORING ||
            fragment.type == ScanSection.WIFI_INFO ||
            fragment.type == ScanSection.BLUETOOTH_INFO ||
            fragment.type == ScanSection.SENSORS_CALIBRATION ||
            fragment.type == ScanSection.SCREENSHOT_DUPLICATE ||
            (fragment.type == ScanSection.SYSTEM_SCAN && fragment.scanRequested)
        ) {
            fragment.navigateNext()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        elapsedTicks.element++
        val progress = (5000f - millisUntilFinished.toFloat()) / 5000f * 100f
        fragment.binding.root.findViewById<TextView>(R.id.fragment_progress_text).text =
            "${progress.toInt()}%"
        // The same view id is a plain progress bar or a Lottie animation depending on the layout in use
        val useClassicProgress =
            fragment.mainViewModel.themeMode.value == app.theme.ThemeMode.DARK ||
                AppUtils.getBooleanPrefOrDefault(
                    fragment.requireContext(),
                    "ALPHA_FIRST_START_APP",
                    true,
                ) ||
                fragment.type == ScanSection.CLEAN_PHOTOS
        if (useClassicProgress) {
            fragment.binding.root
                .findViewById<android.widget.ProgressBar>(R.id.fragment_progress_animation)
                .progress = progress.toInt()
        } else {
            // Lottie progress runs from 0 to 1, so 25 percent becomes 0.25.
            fragment.binding.root
                .findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.fragment_progress_animation)
                .progress = progress / 100f
        }
        // The check uses >=, so navigateNext is called again on every tick after the hundredth.
        if (elapsedTicks.element >= 100) {
            fragment.navigateNext()
        }
    }
}
