package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A property that is present (sent as 1).
 */
enum class BasePropertyExistsDto(val value: Int) : Parcelable {
    @SerializedName("1")
    PROPERTY_EXISTS(1);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasePropertyExistsDto> = object : Parcelable.Creator<BasePropertyExistsDto> {
            override fun createFromParcel(parcel: Parcel): BasePropertyExistsDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BasePropertyExistsDto?> = arrayOfNulls(size)
        }
    }
}
