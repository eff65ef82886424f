/*
 * Lists ad formats that can be parsed from text in any letter case and passed through Android
 * parcels by ordinal.
 */
package com.vk.superapp.api.dto.ad

import android.os.Parcel
import android.os.Parcelable

enum class AdvertisementType : Parcelable {
    PRELOADER,
    REWARD,
    INTERSTITIAL,
    MOBWEB_INTERSTITIAL;

    override fun describeContents(): Int = 0

    /**
     * Only the ordinal is written, so reordering or inserting constants changes what existing
     * parcels decode to.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ordinal)
    }

    companion object {
        fun fromString(value: String) = valueOf(value.uppercase())

        @JvmField
        val CREATOR = object : Parcelable.Creator<AdvertisementType> {
            override fun createFromParcel(parcel: Parcel) = values()[parcel.readInt()]

            override fun newArray(size: Int) = arrayOfNulls<AdvertisementType>(size)
        }
    }
}
