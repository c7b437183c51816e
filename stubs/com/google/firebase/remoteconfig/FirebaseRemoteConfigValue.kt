// Stand-in for Firebase Remote Config FirebaseRemoteConfigValue: one config value.
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    fun asLong(): Long
}
