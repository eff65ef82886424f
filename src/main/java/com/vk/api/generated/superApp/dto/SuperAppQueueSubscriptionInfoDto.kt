package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "queue" of [SuperAppGetSingleQueueResponseDto]. Nothing in this tree
 * reads its fields, so an instance keeps none: Gson skips the object's contents, and it writes
 * nothing to a parcel.
 */
class SuperAppQueueSubscriptionInfoDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppQueueSubscriptionInfoDto> = object : Parcelable.Creator<SuperAppQueueSubscriptionInfoDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppQueueSubscriptionInfoDto = SuperAppQueueSubscriptionInfoDto()

            override fun newArray(size: Int): Array<SuperAppQueueSubscriptionInfoDto?> = arrayOfNulls(size)
        }
    }
}
