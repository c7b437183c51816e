/*
 * Rebuilds STProvider objects from a Parcel for Android's Parcelable machinery and makes
 * null-filled arrays of the requested size.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.networkmanager.speed.model.server.STProvider

class ProviderCreator : Parcelable.Creator<STProvider> {
    override fun createFromParcel(parcel: Parcel): STProvider {
        return STProvider(parcel)
    }

    override fun newArray(size: Int): Array<STProvider?> {
        return arrayOfNulls(size)
    }
}
