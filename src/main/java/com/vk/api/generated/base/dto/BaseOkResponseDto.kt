package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The answer of a method that only succeeds: 1.
 */
enum class BaseOkResponseDto(
    val value: Int
) : Parcelable {
    @SerializedName("1")
    OK(1);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseOkResponseDto> = object : Parcelable.Creator<BaseOkResponseDto> {
            override fun createFromParcel(parcel: Parcel): BaseOkResponseDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BaseOkResponseDto?> = arrayOfNulls(size)
        }
    }
}
