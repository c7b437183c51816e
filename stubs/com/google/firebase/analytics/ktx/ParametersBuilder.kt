// Stand-in for the Firebase Analytics KTX ParametersBuilder: collects event parameters in a Bundle.
package com.google.firebase.analytics.ktx

import android.os.Bundle

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: Long) = bundle.putLong(key, value)
}
