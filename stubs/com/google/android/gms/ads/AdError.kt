// Stand-in for Google Mobile Ads AdError (no ad SDK here): the error an ad call reports.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "AdError(code=$code, message=$message, domain=$domain)"
}
