// Stand-in for Firebase Remote Config: nothing is fetched here, so every key gives its default
// (false, 0, "") and fetchAndActivate completes with false (nothing new was activated).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    @Volatile
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /**
     * Settings are kept but never read, unlike the SDK, where the minimum fetch interval limits
     * how often fetches reach the server.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getBoolean(key: String): Boolean = DEFAULT_VALUE_FOR_BOOLEAN

    fun getLong(key: String): Long = DEFAULT_VALUE_FOR_LONG

    fun getString(key: String): String = DEFAULT_VALUE_FOR_STRING

    fun getValue(key: String): FirebaseRemoteConfigValue = DefaultValue

    private object DefaultValue : FirebaseRemoteConfigValue {
        override fun asLong(): Long = DEFAULT_VALUE_FOR_LONG
    }

    companion object {
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_STRING = ""

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
