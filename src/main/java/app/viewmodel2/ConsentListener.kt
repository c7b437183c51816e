/*
 * Drives the consent step before ads. A consent-info update either starts ads at once or loads the
 * consent form. Every consent outcome, success or failure, ends with consentState set to true. A
 * loaded native ad is stored in the view model's nativeAd.
 */
package app.viewmodel2

import app.battery.BatteryTask
import com.zenbeno.app.MainActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Listens for consent and ad loading updates for [MainActivity].
 */
class ConsentListener(
    val activity: MainActivity
) : ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    NativeAd.OnNativeAdLoadedListener,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener {

    override fun onConsentFormLoadFailure(error: FormError) {
        activity.viewModel.consentState.value = true
    }

    /**
     * Only stores the form and marks consent done; unlike the info-update paths, it does not call
     * initAds.
     */
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        val mainActivity = activity
        mainActivity.consentForm = form
        mainActivity.viewModel.consentState.value = true
    }

    /**
     * A failed info update still starts ads, so ad loading goes ahead despite the consent error.
     */
    override fun onConsentInfoUpdateFailure(error: FormError) {
        activity.viewModel.consentState.value = true
        activity.initAds()
    }

    override fun onConsentInfoUpdateSuccess() {
        val mainActivity = activity
        val consentInfo = mainActivity.consentInformation
        if (consentInfo != null && consentInfo.canRequestAds()) {
            mainActivity.viewModel.consentState.value = true
            mainActivity.consentInformation?.isConsentFormAvailable
            mainActivity.initAds()
        } else {
            // A fresh listener receives both the success and the failure result of the form load.
            UserMessagingPlatform.loadConsentForm(
                mainActivity,
                ConsentListener(mainActivity),
                ConsentListener(mainActivity)
            )
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val mainActivity = activity
        mainActivity.viewModel.nativeAd.value = nativeAd
        // LiveData's value setter stores the ad synchronously, so this read returns the ad just
        // set.
        val ad = mainActivity.viewModel.nativeAd.value
        if (ad != null) {
            BatteryTask(11, ad, mainActivity)
        }
    }
}
