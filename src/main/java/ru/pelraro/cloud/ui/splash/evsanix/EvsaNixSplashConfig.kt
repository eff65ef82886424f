/*
 * Carries a splash screen's id, layout and params across Android components as a Parcelable; the
 * write and read sides must handle fields in the same order, and params writes and reads its own
 * part of the parcel.
 */
package ru.pelraro.cloud.ui.splash.evsanix

import android.os.Parcel
import android.os.Parcelable

data class EvsaNixSplashConfig(
    val id: String,
    val layout: String,
    val params: EvsaNixSplashParams
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(layout)
        params.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<EvsaNixSplashConfig> {
        /**
         * Reads in write order: id, layout, then the params part; the !! throws if either string
         * comes back null.
         */
        override fun createFromParcel(parcel: Parcel): EvsaNixSplashConfig {
            return EvsaNixSplashConfig(
                parcel.readString()!!,
                parcel.readString()!!,
                EvsaNixSplashParams.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EvsaNixSplashConfig?> {
            return arrayOfNulls(size)
        }
    }
}
