package com.vk.api.generated.ecosystem.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The verification method a one-time code was sent by.
 */
enum class EcosystemCheckOtpVerificationMethodDto(
    val value: String
) : Parcelable {
    @SerializedName("sms")
    SMS("sms"),
    @SerializedName("callreset")
    CALLRESET("callreset"),
    @SerializedName("codegen")
    CODEGEN("codegen"),
    @SerializedName("email")
    EMAIL("email"),
    @SerializedName("push")
    PUSH("push"),
    @SerializedName("passkey")
    PASSKEY("passkey"),
    @SerializedName("password")
    PASSWORD("password"),
    @SerializedName("reserve_code")
    RESERVE_CODE("reserve_code"),
    @SerializedName("official_messenger")
    OFFICIAL_MESSENGER("official_messenger"),
    @SerializedName("max_messenger")
    MAX_MESSENGER("max_messenger"),
    @SerializedName("max_otp_code")
    MAX_OTP_CODE("max_otp_code");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcosystemCheckOtpVerificationMethodDto> = object : Parcelable.Creator<EcosystemCheckOtpVerificationMethodDto> {
            override fun createFromParcel(parcel: Parcel): EcosystemCheckOtpVerificationMethodDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<EcosystemCheckOtpVerificationMethodDto?> = arrayOfNulls(size)
        }
    }
}
