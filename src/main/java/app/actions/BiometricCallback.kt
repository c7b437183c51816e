/*
 * Reacts to a biometric prompt's outcome: success calls the stored callback with an empty string
 * and 2, a rejected attempt shows a resource toast, and errors show their message unless the user
 * cancelled.
 */
package app.actions

import androidx.biometric.BiometricPrompt
import androidx.biometric.auth.AuthPromptCallback
import androidx.fragment.app.FragmentActivity

import app.tasks2.DualFunctionReference
import app.tint.AppUtils

class BiometricCallback(val callback: DualFunctionReference, val activity: FragmentActivity) :
    AuthPromptCallback() {
    override fun onAuthenticationError(
        activity: FragmentActivity?,
        errorCode: Int,
        errString: CharSequence
    ) {
        // The negative button and a user cancel close the prompt without any toast.
        when (errorCode) {
            BiometricPrompt.ERROR_NEGATIVE_BUTTON,
            BiometricPrompt.ERROR_USER_CANCELED -> {
                // NO-OP
            }
            else -> {
                // Uses the stored activity, because the activity parameter is nullable.
                AppUtils.showToastOnMainThread(this.activity, 0, errString.toString())
            }
        }

    }

    override fun onAuthenticationFailed(activity: FragmentActivity?) {
        AppUtils.showToastRes(
            this.activity, 2132017326, 0
        )
    }

    override fun onAuthenticationSucceeded(
        activity: FragmentActivity?,
        result: BiometricPrompt.AuthenticationResult
    ) {
        callback.invoke("", 2)
    }
}
