package com.vk.api.generated.accountVerification.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "verification_user" and "vk_user_diff" of
 * [AccountVerificationGetSessionInfoResponseDto]. Nothing in this tree reads its fields, so an
 * instance keeps none: Gson skips the object's contents, and it writes nothing to a parcel.
 */
class AccountVerificationVerificationUserInfoDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountVerificationVerificationUserInfoDto> = object : Parcelable.Creator<AccountVerificationVerificationUserInfoDto> {
            override fun createFromParcel(parcel: Parcel): AccountVerificationVerificationUserInfoDto = AccountVerificationVerificationUserInfoDto()

            override fun newArray(size: Int): Array<AccountVerificationVerificationUserInfoDto?> = arrayOfNulls(size)
        }
    }
}
