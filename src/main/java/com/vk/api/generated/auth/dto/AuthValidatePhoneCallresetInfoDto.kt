package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "callreset" of [AuthValidatePhoneInfoResponseDto]. Nothing in this
 * tree reads its fields, so an instance keeps none: Gson skips the object's contents, and it writes
 * nothing to a parcel.
 */
class AuthValidatePhoneCallresetInfoDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthValidatePhoneCallresetInfoDto> = object : Parcelable.Creator<AuthValidatePhoneCallresetInfoDto> {
            override fun createFromParcel(parcel: Parcel): AuthValidatePhoneCallresetInfoDto = AuthValidatePhoneCallresetInfoDto()

            override fun newArray(size: Int): Array<AuthValidatePhoneCallresetInfoDto?> = arrayOfNulls(size)
        }
    }
}
