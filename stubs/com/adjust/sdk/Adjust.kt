// Stand-in for the Adjust SDK entry point: analytics keeps nothing here, so starting the SDK and
// tracking events or ad revenue send and store nothing.
package com.adjust.sdk

object Adjust {
    @JvmStatic
    fun initSdk(config: AdjustConfig) {}

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {}

    @JvmStatic
    fun trackAdRevenue(adRevenue: AdjustAdRevenue) {}
}
