/*
 * Holds splash display settings, decoded from JSON by kotlinx.serialization (a missing show_count
 * becomes -1, a missing days_between_show becomes 0) and moved through Parcels by hand.
 */
package ru.pelraro.cloud.ui.splash.evsanix

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EvsaNixSplashParams(
    val closeable: Boolean? = null,
    val fullscreen: Boolean,
    @SerialName("show_count") val showCount: Int = -1,
    @SerialName("days_between_show") val daysBetweenShow: Int = 0 
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable closeable is written as a presence flag and then, only if present, its
        // value: null writes 0, and true writes 1 then 1.
        parcel.writeInt(if (closeable == null) 0 else 1)
        closeable?.also { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (fullscreen) 1 else 0)
        parcel.writeInt(showCount)
        parcel.writeInt(daysBetweenShow)
    }

    companion object CREATOR : Parcelable.Creator<EvsaNixSplashParams> {
        override fun createFromParcel(parcel: Parcel): EvsaNixSplashParams {
            // Arguments are evaluated left to right, so the reads follow the write order; a 0
            // presence flag skips the value read and gives null.
            return EvsaNixSplashParams(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EvsaNixSplashParams?> {
            return arrayOfNulls(size)
        }
    }
}
