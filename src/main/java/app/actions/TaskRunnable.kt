/*
 * Runs one of two deferred UI tasks chosen by action. Action 0 shows a toast on a Context, passing
 * value and extra as its arguments; action 1 sizes a DashboardFragment's bottom sheet, treating
 * value as the display height in pixels. Any other action throws IllegalArgumentException.
 */
package app.actions

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.lifecycleScope
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.tint.AppUtils
import app.dashboard.ScreenTaskContinuation
import dashboard.EmptyBottomSheetCallback
import kotlinx.coroutines.launch

class TaskRunnable(
    val target: Any?,
    val extra: Any?,
    val value: Int,
    val action: Int
) : Runnable {

    /**
     * Takes value before extra and forwards them in the primary constructor's order.
     */
    constructor(target: Any?, value: Int, extra: Any?, action: Int) : this(target, extra, value, action)

    override fun run() {

        when (action) {
            0 -> AppUtils.showToastNow(target as Context, value, extra as String)
            1 -> {
                target as DashboardFragment
                extra as BottomSheetBehavior<*>

                target.mainViewModel
                // r is 8 dp in pixels; at density 2.0 it is 16.
                val r = (8 * Resources.getSystem().displayMetrics.density).toInt()

                var peekHeight = 0f
                if (target.activity != null) {
                    val displayHeight = value.toFloat()

                    try {
                        val constraint = displayHeight - target.binding.guideline.y

                        // With value 2000, guideline y 1200, guideline height 0 and r 16, peek
                        // height is 832; it stays 0 without an activity or on failure.
                        peekHeight = constraint - target.binding.guideline.height + r * 2
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                extra.peekHeight = AppUtils.roundFloat(peekHeight)

                target.lifecycleScope.launch(block = ScreenTaskContinuation(target, null, 4))

                // The sheet may grow to 95% of value, so 2000 gives 1900.
                extra.maxHeight = AppUtils.roundToInt(value * 0.95)
                extra.isHideable = false
                extra.addBottomSheetCallback(EmptyBottomSheetCallback())
            }
            else -> throw IllegalArgumentException("action $action")
        }

    }
}
