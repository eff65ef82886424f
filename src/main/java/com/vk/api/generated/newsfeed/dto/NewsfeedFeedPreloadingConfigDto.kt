/*
 * Holds two optional preloading type settings that Gson reads from the on_app_start and
 * on_neighbour_tab keys, and flattens them into a Parcel.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsfeedFeedPreloadingConfigDto(
    @SerializedName("on_app_start")
    val onAppStart: NewsfeedFeedPreloadingTypeConfigDto? = null,
    @SerializedName("on_neighbour_tab")
    val onNeighbourTab: NewsfeedFeedPreloadingTypeConfigDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written app start first, then neighbour tab, and the creator must read them in
     * that order; a null field writes only a 0 flag and nothing else.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (onAppStart == null) {
            writeInt(0)
        } else {
            writeInt(1)
            onAppStart.writeToParcel(dest, flags)
        }
        if (onNeighbourTab == null) {
            writeInt(0)
        } else {
            writeInt(1)
            onNeighbourTab.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedFeedPreloadingConfigDto> = NewsfeedFeedPreloadingConfigDtoCreator()
    }
}
