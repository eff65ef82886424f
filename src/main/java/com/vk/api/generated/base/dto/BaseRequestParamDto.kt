/*
 * Stores one key and value string pair from JSON and parcels it as two strings, key first, which
 * the creator reads back in the same order.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class BaseRequestParamDto(
    @SerializedName("key")
    public val key: String,
    @SerializedName("value")
    public val `value`: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(key)
            writeString(value)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<BaseRequestParamDto> = BaseRequestParamDtoCreator()
    }

    public class BaseRequestParamDtoCreator : Parcelable.Creator<BaseRequestParamDto> {
        /**
         * Both reads use !! because both properties are non-null, so a null string in the parcel
         * makes this throw instead of producing an object.
         */
        override fun createFromParcel(parcel: Parcel): BaseRequestParamDto = BaseRequestParamDto(key = parcel.readString()!!,
                value = parcel.readString()!!)

        override fun newArray(size: Int): Array<BaseRequestParamDto?> = arrayOfNulls(size)
    }
}
