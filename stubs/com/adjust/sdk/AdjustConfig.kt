// Stand-in for the Adjust SDK AdjustConfig: holds the app token, environment and log level.
package com.adjust.sdk

import android.content.Context

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    var logLevel: LogLevel = LogLevel.INFO
}
