// Stand-in for the speed-test model STProvider (com.networkmanager.speed, not served by the
// registry): the client's internet provider and location, as the speed-test config reports them.
package com.networkmanager.speed.model.server

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ProviderCreator

data class STProvider(
    val name: String?,
    val isp: String?,
    val lat: String?,
    val lon: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(isp)
        dest.writeString(lat)
        dest.writeString(lon)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<STProvider> = ProviderCreator()
    }
}
