package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A user's sex as the API sends it.
 */
enum class BaseSexDto(
    val value: Int
) : Parcelable {
    @SerializedName("0")
    UNDEFINED(0),
    @SerializedName("1")
    FEMALE(1),
    @SerializedName("2")
    MALE(2);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseSexDto> = object : Parcelable.Creator<BaseSexDto> {
            override fun createFromParcel(parcel: Parcel): BaseSexDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BaseSexDto?> = arrayOfNulls(size)
        }
    }
}
