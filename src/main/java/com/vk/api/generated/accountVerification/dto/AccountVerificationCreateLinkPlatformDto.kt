/*
 * Lists the mobile and web platform values, which Gson maps to lowercase JSON strings, and lets
 * them be passed in a Parcel; parceling stores the constant name and CREATOR restores it with
 * valueOf.
 */
package com.vk.api.generated.accountVerification.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class AccountVerificationCreateLinkPlatformDto(private val value: String) : Parcelable {
    @SerializedName("mobile")
    MOBILE("mobile"),
    @SerializedName("web")
    WEB("web");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant name, such as MOBILE, rather than the JSON value, so the creator can
        // look it up by name.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountVerificationCreateLinkPlatformDto> =
            object : Parcelable.Creator<AccountVerificationCreateLinkPlatformDto> {
                // Throws on a null string or on any name other than MOBILE or WEB.
                override fun createFromParcel(parcel: Parcel): AccountVerificationCreateLinkPlatformDto =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<AccountVerificationCreateLinkPlatformDto?> =
                    arrayOfNulls(size)
            }
    }
}
