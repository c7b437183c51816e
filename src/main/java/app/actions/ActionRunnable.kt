/*
 * Runnable whose mode picks an action to run against the given activity; any mode other than 0
 * throws IllegalArgumentException.
 */
package app.actions

import android.app.Activity

import app.util2.hideKeyboardNow

class ActionRunnable(val activity: Activity, val mode: Int) : Runnable {
    override fun run() {
        // Mode 0 hides the keyboard.
        when (mode) {
            0 -> {
                hideKeyboardNow(activity)
            }
            else -> throw IllegalArgumentException("mode $mode")
        }
    }
}
