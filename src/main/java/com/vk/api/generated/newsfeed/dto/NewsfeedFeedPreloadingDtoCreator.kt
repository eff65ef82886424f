/*
 * Reads a NewsfeedFeedPreloadingDto back from a Parcel in the DTO's write order, media discover
 * first, then breaking news.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

class NewsfeedFeedPreloadingDtoCreator : Parcelable.Creator<NewsfeedFeedPreloadingDto> {
    override fun createFromParcel(parcel: Parcel): NewsfeedFeedPreloadingDto = NewsfeedFeedPreloadingDto(
        mediaDiscover = if (parcel.readInt() == 0) {
            null
        } else {
            NewsfeedFeedPreloadingConfigDto.CREATOR.createFromParcel(parcel)
        },
        breakingNews = if (parcel.readInt() == 0) {
            null
        } else {
            NewsfeedFeedPreloadingConfigDto.CREATOR.createFromParcel(parcel)
        },
    )

    override fun newArray(size: Int): Array<NewsfeedFeedPreloadingDto?> = arrayOfNulls(size)
}
