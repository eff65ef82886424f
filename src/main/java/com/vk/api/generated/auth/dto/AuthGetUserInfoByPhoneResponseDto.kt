/*
 * Holds the sid and flowType strings plus an optional profile, hidden phone number and Boolean
 * flag, each mapped from JSON by Gson. writeToParcel writes the two strings directly and puts an
 * int presence flag before the optional profile and Boolean. A null hiddenPhoneNumber is passed
 * straight to writeString. createFromParcel mirrors this order field by field.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthGetUserInfoByPhoneResponseDto(
    @SerializedName("sid")
    val sid: String,
    @SerializedName("flow_type")
    val flowType: String,
    @SerializedName("profile")
    val profile: AuthUserByPhoneDto? = null,
    @SerializedName("hidden_phone_number")
    val hiddenPhoneNumber: String? = null,
    @SerializedName("is_old_service_phone_number")
    val isOldServicePhoneNumber: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(sid)
        writeString(flowType)
        // The nested profile has no null encoding of its own, so a 0 flag stands for null and a 1
        // flag is followed by the profile's fields.
        if (profile == null) {
            writeInt(0)
        } else {
            writeInt(1)
            profile.writeToParcel(out, flags)
        }
        writeString(hiddenPhoneNumber)
        // presence flag, then the value as 0/1
        if (isOldServicePhoneNumber == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isOldServicePhoneNumber) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthGetUserInfoByPhoneResponseDto> =
            object : Parcelable.Creator<AuthGetUserInfoByPhoneResponseDto> {
                override fun createFromParcel(input: Parcel) = with(input) {
                    // isOldServicePhoneNumber reads two ints when a value is present: 1,0 gives
                    // false and 1,1 gives true. For null it reads only a single 0, so the next
                    // read stays aligned.
                    AuthGetUserInfoByPhoneResponseDto(
                        sid = readString()!!,
                        flowType = readString()!!,
                        profile = if (readInt() == 0) null else AuthUserByPhoneDto.CREATOR.createFromParcel(input),
                        hiddenPhoneNumber = readString(),
                        isOldServicePhoneNumber = if (readInt() != 0) readInt() != 0 else null
                    )
                }

                override fun newArray(size: Int): Array<AuthGetUserInfoByPhoneResponseDto?> =
                    arrayOfNulls(size)
            }
    }
}
