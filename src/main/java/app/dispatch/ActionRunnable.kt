/*
 * Packs a deferred action into a Runnable: the constructor stores a numeric kind with an untyped
 * target and argument, and run() casts both to the types that kind expects before acting. A
 * mismatched pairing of kind and objects only shows up as a ClassCastException when run()
 * executes.
 */
package app.dispatch

import app.base.BaseFileManagerActivity
import app.permission.ui.BatteryStatusFragment
import app.filemanager.FileScanTask
import app.tint.AppUtils

import android.content.Context
import android.os.PowerManager

import androidx.fragment.app.FragmentActivity

import com.zenbeno.app.MainActivity

import kotlin.jvm.internal.Ref

class ActionRunnable : Runnable {

    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?){
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Kinds without a branch throw IllegalArgumentException.
     */
    override fun run() {
        when(kind){
            // Reads the BooleanRef when run() executes, not at construction, so later writes to it
            // are seen; a null target skips the call.
            10 -> {
                (target as ((Boolean) -> Unit)?)
                    ?.invoke((argument as Ref.BooleanRef).element)
            }
            11 -> (target as FileScanTask).run {
                val activity = argument as BaseFileManagerActivity
                invoke("")
                AppUtils.showToastOnMainThread(activity, 0, "Success")
            }
            12 -> (target as FragmentActivity?)
                ?.let { activity ->
                    if (activity is MainActivity) {
                        val powerManager =
                            activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                        // Both checks must pass before the fragment is dismissed; a null or
                        // non-MainActivity target does nothing.
                        if (powerManager.isIgnoringBatteryOptimizations(activity.packageName)
                            && activity.hasNotificationPermission()
                        ) {
                            (argument as BatteryStatusFragment).dismissAllowingStateLoss()
                        }
                    }
                }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
