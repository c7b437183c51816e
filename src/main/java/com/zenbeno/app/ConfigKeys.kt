package com.zenbeno.app

/** Remote Config keys that MainActivity reads. */
enum class ConfigKeys(val key: String) {
    SHOW_CENTER("show_center"),
    CONTROL_STATUS("control_status")
}
