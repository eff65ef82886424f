/*
 * Pairs a localization code with its localized string, and both are required. The key is written
 * first and the value second, and CREATOR reads them back in that order.
 */
package com.vk.api.generated.vkidok.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VkidokGetInitialDataLangDto(
    /** Код локализации. */
    @SerializedName("key")
    private val key: String,
    /** Строка локализации. */
    @SerializedName("value")
    private val value: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<VkidokGetInitialDataLangDto> {
        /**
         * The !! on each read throws if either string comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = VkidokGetInitialDataLangDto(key =
                parcel.readString()!!,
                value = parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<VkidokGetInitialDataLangDto>(size)

    }

}
