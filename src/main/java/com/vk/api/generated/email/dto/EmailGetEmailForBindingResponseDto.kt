/*
 * Holds an optional email, web link and mobile link taken from a JSON response by Gson, each
 * defaulting to null, and stores them in a Parcel as three strings read back in the same order.
 */
package com.vk.api.generated.email.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmailGetEmailForBindingResponseDto(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("web_link")
    val webLink: String? = null,
    @SerializedName("mobile_link")
    val mobileLink: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * This write order is the parcel layout, because createFromParcel reads by position, so
     * reordering either side would swap the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(webLink)
        dest.writeString(mobileLink)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmailGetEmailForBindingResponseDto> {
            // Nulls written by writeString come back as null from readString, which matches the
            // nullable properties.
            override fun createFromParcel(source: Parcel) =
                EmailGetEmailForBindingResponseDto(
                    source.readString(),
                    source.readString(),
                    source.readString()
                )

            override fun newArray(size: Int): Array<EmailGetEmailForBindingResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
