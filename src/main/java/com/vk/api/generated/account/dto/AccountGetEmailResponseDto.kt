/*
 * Carries an email address and an optional sign value from the JSON response, and parcels them as
 * two strings in field order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountGetEmailResponseDto(
    @SerializedName("email")
    val email: String,
    @SerializedName("sign")
    val sign: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(sign)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountGetEmailResponseDto> =
            object : Parcelable.Creator<AccountGetEmailResponseDto> {
                // Reads in the same order that writeToParcel writes: email first, then sign. A
                // null email throws at the !! assertion, while a null sign stays null.
                override fun createFromParcel(parcel: Parcel): AccountGetEmailResponseDto =
                    AccountGetEmailResponseDto(
                        email = parcel.readString()!!,
                        sign = parcel.readString()
                    )
                override fun newArray(size: Int): Array<AccountGetEmailResponseDto?> = arrayOfNulls(size)
            }
    }
}
