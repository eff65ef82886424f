/*
 * Holds two required strings, auth data and auth sign, mapped from JSON by Gson and written to a
 * Parcel as two consecutive strings. The private constructor behind CREATOR reads them back in the
 * same order, and equals and hashCode use both values.
 */
package com.vk.api.generated.money.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MoneyGetAuthDataResponseDto(
    @SerializedName("auth_data")
    val authData: String,
    @SerializedName("auth_sign")
    val authSign: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(authData)
            writeString(authSign)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoneyGetAuthDataResponseDto) return false
        // Kotlin's != on String compares contents, so two instances built from equal strings are
        // equal.
        if (authData != other.authData) return false
        if (authSign != other.authSign) return false
        return true
    }

    override fun hashCode(): Int {
        var result = authData.hashCode()
        result = 31 * result + authSign.hashCode()
        return result
    }

    override fun toString(): String {
        return "MoneyGetAuthDataResponseDto(authData=$authData, authSign=$authSign)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoneyGetAuthDataResponseDto> = object : Parcelable.Creator<MoneyGetAuthDataResponseDto> {
            override fun createFromParcel(parcel: Parcel): MoneyGetAuthDataResponseDto = MoneyGetAuthDataResponseDto(parcel)

            override fun newArray(size: Int): Array<MoneyGetAuthDataResponseDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Order must match writeToParcel, auth data first; the !! turns a null string read from the
     * parcel into a NullPointerException rather than an object with a null field.
     */
    private constructor(parcel: Parcel) : this(
        authData = parcel.readString()!!,
        authSign = parcel.readString()!!
    )
}
