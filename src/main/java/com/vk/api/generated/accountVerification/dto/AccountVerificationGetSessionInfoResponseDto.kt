/*
 * Holds the account verification session response: a session id, the verification user's info, an
 * optional second user info and an optional user type, all read from the keys named in
 * SerializedName. For parceling, writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order. Each optional field is preceded by an int flag, 0 when absent and 1 when
 * present.
 */
package com.vk.api.generated.accountVerification.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountVerificationGetSessionInfoResponseDto(
    @SerializedName("sid")
    val sid: String,
    @SerializedName("verification_user")
    val verificationUser: AccountVerificationVerificationUserInfoDto,
    @SerializedName("vk_user_diff")
    val vkUserDiff: AccountVerificationVerificationUserInfoDto? = null,
    @SerializedName("user_type")
    val userType: UserTypeDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        // This field is non-null, so it is written inline with no flag, and the reader calls its
        // CREATOR directly at this position.
        verificationUser.writeToParcel(dest, flags)
        // Flag 0 means null and nothing follows, and 1 means the object follows; createFromParcel
        // reads this int before deciding whether to read an object.
        if (vkUserDiff == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vkUserDiff.writeToParcel(dest, flags)
        }
        if (userType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userType.writeToParcel(dest, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountVerificationGetSessionInfoResponseDto) return false
        if (sid != other.sid) return false
        if (verificationUser != other.verificationUser) return false
        if (vkUserDiff != other.vkUserDiff) return false
        if (userType != other.userType) return false
        return true
    }

    /**
     * Multiplies by 31 at each step, and null optional fields add 0, so instances that are equal
     * under equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = sid.hashCode()
        result = 31 * result + verificationUser.hashCode()
        result = 31 * result + (vkUserDiff?.hashCode() ?: 0)
        result = 31 * result + (userType?.hashCode() ?: 0)
        return result
    }

    enum class UserTypeDto(private val value: String) : Parcelable {
        @SerializedName("edu")
        EDU("edu"),
        @SerializedName("master")
        MASTER("master");

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UserTypeDto> = object : Parcelable.Creator<UserTypeDto> {
                // Throws if the string is null or names anything other than EDU or MASTER.
                override fun createFromParcel(parcel: Parcel): UserTypeDto =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<UserTypeDto?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountVerificationGetSessionInfoResponseDto> = object :
            Parcelable.Creator<AccountVerificationGetSessionInfoResponseDto> {
            // Reads sid, then verificationUser, then the flag and value for vkUserDiff, then those
            // for userType, matching the write order; reordering either side would shift every
            // later read.
            override fun createFromParcel(parcel: Parcel):
                    AccountVerificationGetSessionInfoResponseDto =
                AccountVerificationGetSessionInfoResponseDto(
                    sid = parcel.readString()!!,
                    verificationUser = (AccountVerificationVerificationUserInfoDto.CREATOR).createFromParcel(parcel),
                    vkUserDiff = (if (parcel.readInt() == 0) null else (AccountVerificationVerificationUserInfoDto.CREATOR).createFromParcel(parcel)),
                    userType = (if (parcel.readInt() == 0) null else (UserTypeDto.CREATOR).createFromParcel(parcel))
                )

            override fun newArray(size: Int): Array<AccountVerificationGetSessionInfoResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
