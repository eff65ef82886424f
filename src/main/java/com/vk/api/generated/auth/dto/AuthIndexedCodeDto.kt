package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A code with its place in a list of codes.
 */
data class AuthIndexedCodeDto(
    @SerializedName("code")
    val code: String,
    @SerializedName("index")
    val index: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeValue(index)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthIndexedCodeDto> = object : Parcelable.Creator<AuthIndexedCodeDto> {
            override fun createFromParcel(parcel: Parcel): AuthIndexedCodeDto = AuthIndexedCodeDto(
                code = parcel.readString()!!,
                index = parcel.readValue(javaClass.classLoader) as Int?,
            )

            override fun newArray(size: Int): Array<AuthIndexedCodeDto?> = arrayOfNulls(size)
        }
    }
}
