/*
 * Parcelable creator for STServer: reads an instance back from a Parcel and makes null-filled
 * arrays of a given size.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.networkmanager.speed.model.server.STServer

class ServerCreator : Parcelable.Creator<STServer> {
    override fun createFromParcel(parcel: Parcel): STServer {
        return STServer(parcel)
    }

    override fun newArray(size: Int): Array<STServer?> {
        return arrayOfNulls(size)
    }
}
