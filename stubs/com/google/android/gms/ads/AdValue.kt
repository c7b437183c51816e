// Stand-in for Google Mobile Ads AdValue: the revenue of a paid event.
package com.google.android.gms.ads

class AdValue(val valueMicros: Long, val currencyCode: String)
