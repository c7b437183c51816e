package app.actions

import android.app.Activity

import app.dialog.DialogKind
import app.extensions.ActivityExtensions
import app.helpers.ActivityCallback
import app.helpers.ActivityHelper
import app.network.TaggedHolder

class ActionRunnable(val activity: Activity, val mode: Int) : Runnable {
    override fun run() {
        // Mode 0 hides the keyboard, and modes 1 and 2 differ only in dialog kind and callback
        // mode. Any other value goes to ActivityHelper.
        when (mode) {
            0 -> {
                ActivityExtensions.hideKeyboard(activity)
            }
            1 -> {
                // Because this is a Runnable, it may run after the activity has started closing,
                // so no dialog holder is built then.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    TaggedHolder(activity, DialogKind.PRIMARY, ActivityCallback(activity, 0))
                }
            }
            2 -> {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    TaggedHolder(activity, DialogKind.SECONDARY, ActivityCallback(activity, 1))
                }
            }
            else -> ActivityHelper.handle(activity)
        }
    }
}
