// Stand-in for the User Messaging Platform ConsentInformation: consent is never required here.
// The status is unknown until an info update (and again after reset()); an update then finds that
// no consent is required, so ads may be requested and no form is available.
package com.google.android.ump

import android.app.Activity
import android.os.Handler
import android.os.Looper

class ConsentInformation internal constructor() {
    /** True once an info update has found that no consent is required. */
    @Volatile
    private var notRequired = false

    val isConsentFormAvailable: Boolean
        get() = false

    fun canRequestAds(): Boolean = notRequired

    fun reset() {
        notRequired = false
    }

    /** The outcome is reported on the main thread after the current message, as the SDK does. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        Handler(Looper.getMainLooper()).post {
            notRequired = true
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}
