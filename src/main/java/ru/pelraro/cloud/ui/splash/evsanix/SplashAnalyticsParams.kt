/*
 * Carries a place and a source string through Android parcels. writeToParcel writes place and then
 * source, and CREATOR reads them back in the same order, so both sides must change together.
 */
package ru.pelraro.cloud.ui.splash.evsanix

import android.os.Parcel
import android.os.Parcelable

data class SplashAnalyticsParams(
    val place: String,
    val source: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(place)
        dest.writeString(source)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SplashAnalyticsParams> {
            // Both reads use !!, so a null string at either position throws rather than building
            // an instance.
            override fun createFromParcel(parcel: Parcel) = SplashAnalyticsParams(
                place = parcel.readString()!!,
                source = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<SplashAnalyticsParams?> = arrayOfNulls(size)
        }
    }
}
