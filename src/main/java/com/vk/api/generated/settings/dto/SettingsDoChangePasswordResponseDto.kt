/*
 * Holds the two optional strings, exchange_token and login, that Gson fills from JSON, and copies
 * them through an Android Parcel. writeToParcel writes exchangeToken and then login, and CREATOR
 * reads them back in that same order, so both sides must change together.
 */
package com.vk.api.generated.settings.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param exchangeToken - exchange token
 * @param login - login
 */
public data class SettingsDoChangePasswordResponseDto(
    @SerializedName("exchange_token")
    private val exchangeToken: String? = null,
    @SerializedName("login")
    private val login: String? = null
) : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString gives null back, so either field can make the
        // round trip as null.
        dest.writeString(exchangeToken)
        dest.writeString(login)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SettingsDoChangePasswordResponseDto> = object :
                Parcelable.Creator<SettingsDoChangePasswordResponseDto> {
            public override fun createFromParcel(parcel: Parcel): SettingsDoChangePasswordResponseDto =
                    SettingsDoChangePasswordResponseDto(
                    exchangeToken = parcel.readString(),
                    login = parcel.readString()
                )

            public override fun newArray(size: Int): Array<SettingsDoChangePasswordResponseDto?> =
                    arrayOfNulls(size)
        }
    }
}
