/*
 * Bundles four required nested objects and a required verification hash string, each mapped from
 * its JSON key by Gson. As a Parcelable, it writes the nested objects one after another through
 * their own writeToParcel, then the string. No presence flags are written, because no field can be
 * null. createFromParcel must call the matching CREATORs in exactly the same order.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthGetQrAuthDataResponseDto(
    @SerializedName("config")
    val config: AuthAppConfigDto,
    @SerializedName("outer")
    val outer: AuthGetAuthDataOuterDto,
    @SerializedName("app")
    val app: AuthGetAuthDataAppDto,
    @SerializedName("settings")
    val settings: AuthGetQrAuthDataSettingsDto,
    @SerializedName("code_auth_verification_hash")
    val codeAuthVerificationHash: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // No marker separates or labels these nested objects. Swapping two writes, or the matching
        // reads, would make later fields decode another type's bytes.
        config.writeToParcel(out, flags)
        outer.writeToParcel(out, flags)
        app.writeToParcel(out, flags)
        settings.writeToParcel(out, flags)
        writeString(codeAuthVerificationHash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthGetQrAuthDataResponseDto> =
            object : Parcelable.Creator<AuthGetQrAuthDataResponseDto> {
                override fun createFromParcel(input: Parcel) = with(input) {
                    // The !! on the hash throws NullPointerException if the parcel holds a null
                    // string at that position.
                    AuthGetQrAuthDataResponseDto(
                        config = AuthAppConfigDto.CREATOR.createFromParcel(input),
                        outer = AuthGetAuthDataOuterDto.CREATOR.createFromParcel(input),
                        app = AuthGetAuthDataAppDto.CREATOR.createFromParcel(input),
                        settings = AuthGetQrAuthDataSettingsDto.CREATOR.createFromParcel(input),
                        codeAuthVerificationHash = readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AuthGetQrAuthDataResponseDto?> =
                    arrayOfNulls(size)
            }
    }
}
