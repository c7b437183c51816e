// Stand-in for Google Mobile Ads OnPaidEventListener (never called here: no ad is shown).
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
