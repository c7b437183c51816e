// Stand-in for the Firebase entry object (com.google.firebase.Firebase): the receiver of the
// `Firebase.analytics` and `Firebase.remoteConfig` stand-ins.
package com.google.firebase

object Firebase
