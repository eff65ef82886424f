package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How a confirmation through the messenger goes: its lifetime, token and whether other ways are offered.
 */
data class AuthMaxOptionsDto(
    @SerializedName("ttl")
    val ttl: Int? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("show_other_options")
    val showOtherOptions: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(ttl)
        dest.writeString(token)
        dest.writeValue(showOtherOptions)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthMaxOptionsDto> = object : Parcelable.Creator<AuthMaxOptionsDto> {
            override fun createFromParcel(parcel: Parcel): AuthMaxOptionsDto = AuthMaxOptionsDto(
                ttl = parcel.readValue(javaClass.classLoader) as Int?,
                token = parcel.readString(),
                showOtherOptions = parcel.readValue(javaClass.classLoader) as Boolean?,
            )

            override fun newArray(size: Int): Array<AuthMaxOptionsDto?> = arrayOfNulls(size)
        }
    }
}
