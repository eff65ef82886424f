/*
 * Rebuilds a NewsfeedFeedPreloadingConfigDto from a Parcel in the order the DTO wrote it.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

class NewsfeedFeedPreloadingConfigDtoCreator : Parcelable.Creator<NewsfeedFeedPreloadingConfigDto> {
    override fun createFromParcel(parcel: Parcel): NewsfeedFeedPreloadingConfigDto = NewsfeedFeedPreloadingConfigDto(
        onAppStart = if (parcel.readInt() == 0) {
            null
        } else {
            NewsfeedFeedPreloadingTypeConfigDto.CREATOR.createFromParcel(parcel)
        },
        onNeighbourTab = if (parcel.readInt() == 0) {
            null
        } else {
            NewsfeedFeedPreloadingTypeConfigDto.CREATOR.createFromParcel(parcel)
        },
    )

    override fun newArray(size: Int): Array<NewsfeedFeedPreloadingConfigDto?> = arrayOfNulls(size)
}
