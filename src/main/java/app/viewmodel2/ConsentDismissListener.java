/*
 * Handles the consent form's dismissal by storing CONSENT_FORM_AGREED as true in preferences and
 * then calling initAds on the activity.
 */
package app.viewmodel2;

import com.zenbeno.app.MainActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.util2.AppUtils;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        int consentStatus = MainActivity.instanceCount;
        if (formError != null) {
            consentStatus = formError.getErrorCode();
        }
        // The flag is written and ads are set up even when formError is non-null.
        AppUtils.putBooleanPref(activity, "CONSENT_FORM_AGREED", true);
        this.activity.initAds();
    }
}
