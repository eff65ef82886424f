package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How many of something an object has.
 */
data class BaseObjectCountDto(
    @SerializedName("count")
    val count: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseObjectCountDto> = object : Parcelable.Creator<BaseObjectCountDto> {
            override fun createFromParcel(parcel: Parcel): BaseObjectCountDto {
                val loader = BaseObjectCountDto::class.java.classLoader
                return BaseObjectCountDto(
                    parcel.readValue(loader) as Int?,
                )
            }

            override fun newArray(size: Int): Array<BaseObjectCountDto?> = arrayOfNulls(size)
        }
    }
}
