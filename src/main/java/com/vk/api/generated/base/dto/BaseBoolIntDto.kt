package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A boolean the API sends as 0 or 1.
 */
enum class BaseBoolIntDto(
    val value: Int
) : Parcelable {
    @SerializedName("0")
    NO(0),
    @SerializedName("1")
    YES(1);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseBoolIntDto> = object : Parcelable.Creator<BaseBoolIntDto> {
            override fun createFromParcel(parcel: Parcel): BaseBoolIntDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BaseBoolIntDto?> = arrayOfNulls(size)
        }
    }
}
