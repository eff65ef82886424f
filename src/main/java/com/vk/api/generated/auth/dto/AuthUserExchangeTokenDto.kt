package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * The exchange token of one account.
 */
data class AuthUserExchangeTokenDto(
    @SerializedName("user_id")
    val userId: UserId,
    @SerializedName("exchange_token")
    val exchangeToken: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        userId.writeToParcel(dest, flags)
        dest.writeString(exchangeToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthUserExchangeTokenDto> = object : Parcelable.Creator<AuthUserExchangeTokenDto> {
            override fun createFromParcel(parcel: Parcel): AuthUserExchangeTokenDto = AuthUserExchangeTokenDto(
                userId = UserId.CREATOR.createFromParcel(parcel),
                exchangeToken = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<AuthUserExchangeTokenDto?> = arrayOfNulls(size)
        }
    }
}
