/*
 * Restores a NewsfeedFeedPreloadingTypeConfigDto from one Parcel int.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

class NewsfeedFeedPreloadingTypeConfigDtoCreator : Parcelable.Creator<NewsfeedFeedPreloadingTypeConfigDto> {
    override fun createFromParcel(parcel: Parcel): NewsfeedFeedPreloadingTypeConfigDto =
            NewsfeedFeedPreloadingTypeConfigDto(
        enabled = parcel.readInt() != 0,
    )

    override fun newArray(size: Int): Array<NewsfeedFeedPreloadingTypeConfigDto?> = arrayOfNulls(size)
}
