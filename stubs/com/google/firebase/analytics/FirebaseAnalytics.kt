// Stand-in for Firebase Analytics: analytics keeps nothing here, so events, consent and the
// collection switch are accepted and dropped.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    enum class ConsentStatus { GRANTED, DENIED }

    fun logEvent(name: String, params: Bundle?) {}

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {}

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {}

    companion object {
        internal val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
