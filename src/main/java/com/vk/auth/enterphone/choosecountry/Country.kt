/*
 * Country record with a dialing code that can travel in a Parcel. writeToParcel and CREATOR must
 * keep the same field order: id, phone code, ISO code, name. getDefaultCountry returns one shared
 * instance.
 */
package com.vk.auth.enterphone.choosecountry

import android.os.Parcel
import android.os.Parcelable

data class Country(
    val id: Int,
    val phoneCode: String,
    val isoCode: String,
    val name: String
) : Parcelable {

    companion object {
        /**
         * Default country, returned as the same instance on every call.
         */
        private val RUSSIA = Country(1, "7", "RU", "Russia")

        @JvmStatic
        fun getDefaultCountry(): Country {
            return RUSSIA
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
            // Reads the fields in the order writeToParcel wrote them; a null string throws through
            // !!.
            override fun createFromParcel(source: Parcel) = Country(
                source.run {
                    readInt()
                },
                source.run {
                    readString()!!
                },
                source.run {
                    readString()!!
                },
                source.run {
                    readString()!!
                }
            )

            override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel; reordering would swap fields on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(phoneCode)
        writeString(isoCode)
        writeString(name)
    }
}
