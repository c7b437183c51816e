// Stand-in for the older Firebase KTX entry object (com.google.firebase.ktx.Firebase): the
// receiver of the `Firebase.analytics` KTX stand-in.
package com.google.firebase.ktx

object Firebase
