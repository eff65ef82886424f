/*
 * Groups two optional preloading configs, which Gson maps from the media_discover and
 * breaking_news keys, and writes them to a Parcel for NewsfeedFeedPreloadingDtoCreator.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsfeedFeedPreloadingDto(
    @SerializedName("media_discover")
    val mediaDiscover: NewsfeedFeedPreloadingConfigDto? = null,
    @SerializedName("breaking_news")
    val breakingNews: NewsfeedFeedPreloadingConfigDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each field becomes a 0 or 1 presence int, followed when 1 by the nested config's own data; a
     * fully filled object writes 10 ints, and an all-null one writes just 2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (mediaDiscover == null) {
            writeInt(0)
        } else {
            writeInt(1)
            mediaDiscover.writeToParcel(dest, flags)
        }
        if (breakingNews == null) {
            writeInt(0)
        } else {
            writeInt(1)
            breakingNews.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedFeedPreloadingDto> = NewsfeedFeedPreloadingDtoCreator()
    }
}
