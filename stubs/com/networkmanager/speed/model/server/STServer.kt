// Stand-in for the speed-test model STServer (com.networkmanager.speed, not served by the
// registry): one speed-test server as the server list reports it; `url` is its upload endpoint.
package com.networkmanager.speed.model.server

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ServerCreator

data class STServer(
    val id: String? = null,
    val url: String? = null,
    val host: String? = null,
    val name: String? = null,
    val country: String? = null,
    val sponsor: String? = null,
    val lat: String? = null,
    val lon: String? = null,
    val distance: Double = 0.0,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readDouble(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(host)
        dest.writeString(name)
        dest.writeString(country)
        dest.writeString(sponsor)
        dest.writeString(lat)
        dest.writeString(lon)
        dest.writeDouble(distance)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<STServer> = ServerCreator()
    }
}
