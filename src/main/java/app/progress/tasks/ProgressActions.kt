/*
 * Runs one of several UI updates on the progress fragment, picked by the mode given at
 * construction. The updates are: pad the root by the system bar heights, fade the progress label
 * out, set the section and info labels for one of two sections, or (any other mode) show the next
 * status message. Mode 1 hands itself on as mode 4 through the animation's end action, so the text
 * only changes after the label has faded. The message branch reads and advances the fragment's
 * shared retryCount, paused, type and scanRequested state.
 */
package app.progress.tasks

import android.widget.TextView
import com.zenbeno.app.R
import app.insets.WindowInsetsHelper
import com.zenbeno.app.ui.progress.ProgressFragment

class ProgressActions(private val fragment: ProgressFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.binding.root.setPadding(
                    0,
                    WindowInsetsHelper.statusBarHeight(fragment.requireActivity()),
                    0,
                    WindowInsetsHelper.navigationBarHeight(fragment.requireActivity())
                )
            }
            1 -> {
                // Resetting alpha and offset first means each run starts from a visible label at
                // its resting place, even if an earlier animation was cut short.
                fragment.getProgressLabel().alpha = 1f
                fragment.getProgressLabel().translationY = 0f
                // After a 100 ms delay the label rises 50 px and fades to transparent over 100 ms.
                val anim = fragment.getProgressLabel().animate()
                anim.translationY(-50f)
                anim.alpha(0f)
                anim.duration = 100L
                anim.startDelay = 100L
                anim.withEndAction(ProgressActions(fragment, 4))
                anim.start()
            }
            2 -> {
                fragment.getSectionLabel().text = fragment.getString(R.string.status_system)
                (fragment.binding.root.findViewById(R.id.progressInfoLabel) as TextView).text =
                    fragment.getString(R.string.progress_info_base)
            }
            3 -> {
                fragment.getSectionLabel().text = fragment.getString(R.string.status_hardware)
                (fragment.binding.root.findViewById(R.id.progressInfoLabel) as TextView).text =
                    fragment.getString(R.string.progress_info_base)
            }
            else -> {
                // While paused, neither the text nor the animation is touched.
                if (!fragment.paused) {
                    // The message set is chosen by the position of the scan type
                    val messages =
                        when (fragment.type.ordinal) {
                            1 ->
                                fragment.resources.getStringArray(
                                    if (fragment.scanRequested) {
                                        R.array.analysis_large_messages
                                    } else {
                                        R.array.analysis_messages
                                    },
                                )
                            2 -> fragment.resources.getStringArray(R.array.quarantine_messages)
                            4 -> fragment.resources.getStringArray(R.array.protection_messages)
                            5 -> fragment.resources.getStringArray(R.array.force_stop_messages)
                            else -> emptyArray<String>()
                        }
                    // With an empty array the text and retryCount stay unchanged, but the label is
                    // still animated.
                    if (messages.isNotEmpty()) {
                        fragment.getProgressLabel().text =
                            messages.getOrNull(fragment.retryCount) ?: messages.random()
                        fragment.retryCount += 1
                    }
                    fragment.animateProgressLabel()
                }
            }
        }
    }
}
