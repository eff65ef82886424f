package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "errors" of [AccountManagePushDeviceMultiResponseDto]. Nothing in this
 * tree reads its fields, so an instance keeps none: Gson skips the object's contents, and it writes
 * nothing to a parcel.
 */
class BaseIndexedErrorDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseIndexedErrorDto> = object : Parcelable.Creator<BaseIndexedErrorDto> {
            override fun createFromParcel(parcel: Parcel): BaseIndexedErrorDto = BaseIndexedErrorDto()

            override fun newArray(size: Int): Array<BaseIndexedErrorDto?> = arrayOfNulls(size)
        }
    }
}
