/*
 * Turns each observed value into an action on MainActivity. The actions schedule exit bookkeeping
 * through DelayedExitTask, handle permission results on an IO coroutine, show a rating dialog,
 * load native and interstitial ads, start scans with ScanTask, or pass scan results back to the
 * activity. Event values are acted on once: each branch marks the event handled before acting, so
 * a value delivered again to a new observer is ignored.
 */
package app.viewmodel2

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.ui.binding.CardItemBinding
import app.insets.Event
import app.scan.ScanTask
import app.task.TaskExecutor
import app.util2.AppUtils
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.github.saran2020.dragrating.DragRatingView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reacts to LiveData updates observed by [MainActivity]; [index] selects which update is handled.
 */
class MainActivityListener(
    val instance: MainActivity,
    val index: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // Index 0 runs mode 1, whose delayed post writes exit_screen; index 1 below runs
                // mode 0, which writes exit_section and the exit counter. A value that is not a
                // String arrives as null, and the stored entry is then removed.
                val section = value as? String
                instance.runOnUiThread(DelayedExitTask(instance, section, 1))
            }
            1 -> {
                val section = value as? String
                instance.runOnUiThread(DelayedExitTask(instance, section, 0))
            }
            2 -> {
                // A value that is not a List reaches handle as null; handle runs on the IO
                // dispatcher, off the main thread.
                val granted = value as? List<*>
                instance.fileManagerListener = instance
                CoroutineScope(Dispatchers.IO).launch {
                    instance.handle(granted)
                }
            }
            3 -> {
                val code = value as? Int
                // The dialog appears only for code 2 and only while the ALREADY_RATED preference
                // is false, which is also its default when unset.
                if (code == 2 && !AppUtils.getBooleanPrefOrDefault(instance, "ALREADY_RATED", false)) {
                    val dialog = AlertDialog.Builder(instance, 2132083364).create()
                    val binding = DataBindingUtil.inflate<CardItemBinding>(
                        instance.layoutInflater, 2131558488, null, false
                    )
                    binding.lifecycleOwner = instance
                    binding.setViewModel(instance.viewModel)
                    val root = binding.root
                    val window = dialog.window
                    window?.setLayout(-2, -2)
                    val ratingView = root.findViewById<DragRatingView>(2131363092)
                    val submitButton = root.findViewById<View>(2131363084)
                    val closeButton = root.findViewById<View>(2131362168)
                    // The rating view maps ratings 1 and 0 to two drawables and starts at 0, so
                    // the submit button begins disabled at 40% opacity.
                    ratingView.setDrawableResourceAssetMap(mapOf(1.0f to 2131231216, 0.0f to 2131231215))
                    ratingView.setRating(0.0f)
                    submitButton.isEnabled = false
                    submitButton.alpha = 0.4f
                    // Submit is only usable once a rating has been chosen
                    ratingView.setCallback(object : DragRatingView.RatingChangeCallback {
                        override fun onRatingChange(previousRating: Float, newRating: Float) {
                            val rated = newRating > 0f
                            submitButton.isEnabled = rated
                            submitButton.alpha = if (rated) 1.0f else 0.4f
                        }
                    })
                    // submitRating gets both the rating view and the dialog; the close button and
                    // a touch outside the dialog only dismiss it.
                    submitButton.setOnClickListener { instance.submitRating(ratingView, dialog) }
                    closeButton.setOnClickListener { dialog.dismiss() }
                    window?.setGravity(17)
                    dialog.setView(root)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                }
            }
            4 -> {
                val event = value as? Event<*>
                if (event != null && !event.hasBeenHandled) {
                    // Because the event is marked handled before loading, a second delivery of the
                    // same Event object starts no second load. An Event with null content is
                    // consumed without loading.
                    event.hasBeenHandled = true
                    if (event.content != null) {
                        // Video in the native ad starts muted, with custom controls and
                        // click-to-expand requested.
                        val videoOptions = VideoOptions.Builder()
                            .setCustomControlsRequested(true)
                            .setClickToExpandRequested(true)
                            .setStartMuted(true)
                            .build()
                        val nativeAdOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
                        val context = instance.binding.root.context
                        val adUnitId = instance.resources.getString(R.string.native_ad_unit_id)
                        AdLoader.Builder(context, adUnitId)
                            .forNativeAd(ConsentListener(instance))
                            .withNativeAdOptions(nativeAdOptions)
                            .build()
                            .loadAd(AdRequest.Builder().build())
                    }
                }
            }
            5 -> {
                val event = value as? Event<*>
                if (event != null && !event.hasBeenHandled) {
                    event.hasBeenHandled = true
                    if (event.content != null) {
                        InterstitialAd.load(
                            instance,
                            instance.resources.getString(
                                if (!instance.viewModel.useSecondaryAdUnit) 2132017214 else 2132017213
                            ),
                            AdRequest.Builder().build(),
                            InterstitialCallback(instance)
                        )
                    }
                }
            }
            6 -> {
                val event = value as? Event<*>
                if (event != null && !event.hasBeenHandled) {
                    event.hasBeenHandled = true
                    if (event.content != null) {
                        // Index 6 sets junkListener and runs ScanTask mode 0; the final else
                        // branch sets fileManagerListener and runs mode 1.
                        instance.junkListener = instance
                        TaskExecutor.execute(ScanTask(instance, 0))
                    }
                }
            }
            7, 8 -> {
                // Only a non-empty java.util.ArrayList is passed on; null, empty or other list
                // types are ignored.
                val paths = value as? java.util.ArrayList<*>
                if (!paths.isNullOrEmpty()) {
                    instance.handleScanResults(paths)
                }
            }
            else -> {
                val event = value as? Event<*>
                if (event != null && !event.hasBeenHandled) {
                    event.hasBeenHandled = true
                    if (event.content != null) {
                        instance.fileManagerListener = instance
                        TaskExecutor.execute(ScanTask(instance, 1))
                    }
                }
            }
        }
    }
}
