/*
 * Holds the exchange_token string that Gson fills from a JSON response so it can be passed between
 * Android components as a Parcelable. writeToParcel writes this one field and CREATOR reads it
 * back, so both sides must keep the same one-string layout.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountDeletePasswordResponseDto(
    @SerializedName("exchange_token")
    private val exchangeToken: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(exchangeToken)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountDeletePasswordResponseDto> =
            object : Parcelable.Creator<AccountDeletePasswordResponseDto> {
                // A null string in the parcel makes the !! assertion throw, because the field is
                // non-null.
                override fun createFromParcel(parcel: Parcel): AccountDeletePasswordResponseDto =
                    AccountDeletePasswordResponseDto(
                        exchangeToken = parcel.readString()!!
                    )
                override fun newArray(size: Int): Array<AccountDeletePasswordResponseDto?> = arrayOfNulls(size)
            }
    }
}
