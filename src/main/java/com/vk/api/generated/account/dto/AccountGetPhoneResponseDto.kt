/*
 * Holds a phone number, two optional validation ints and an optional sign from the response, and
 * parcels them in declaration order. Each nullable Int is written with a presence marker so that
 * null survives the round trip.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountGetPhoneResponseDto(
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("phone_validated")
    private val phoneValidated: Int? = null,
    @SerializedName("phone_partial_validated")
    private val phonePartialValidated: Int? = null,
    @SerializedName("sign")
    val sign: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phoneNumber)
        // Writes 1 and then the value when present, or a single 0 when null. For example,
        // phoneValidated = 5 becomes 1, 5, and null becomes 0.
        phoneValidated?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        phonePartialValidated?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(sign)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountGetPhoneResponseDto> =
            object : Parcelable.Creator<AccountGetPhoneResponseDto> {
                override fun createFromParcel(parcel: Parcel): AccountGetPhoneResponseDto =
                    AccountGetPhoneResponseDto(
                        phoneNumber = parcel.readString()!!,
                        phoneValidated = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                        phonePartialValidated = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                        sign = parcel.readString()
                    )
                override fun newArray(size: Int): Array<AccountGetPhoneResponseDto?> = arrayOfNulls(size)
            }
    }
}
