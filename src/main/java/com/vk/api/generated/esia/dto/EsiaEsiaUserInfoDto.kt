package com.vk.api.generated.esia.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "esia_user" and "vk_user_diff" of [EsiaCheckEsiaLinkResponseDto].
 * Nothing in this tree reads its fields, so an instance keeps none: Gson skips the object's
 * contents, and it writes nothing to a parcel.
 */
class EsiaEsiaUserInfoDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EsiaEsiaUserInfoDto> = object : Parcelable.Creator<EsiaEsiaUserInfoDto> {
            override fun createFromParcel(parcel: Parcel): EsiaEsiaUserInfoDto = EsiaEsiaUserInfoDto()

            override fun newArray(size: Int): Array<EsiaEsiaUserInfoDto?> = arrayOfNulls(size)
        }
    }
}
