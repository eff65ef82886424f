/*
 * Carries a single required enabled switch from the JSON enabled key and parcels it as one int.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsfeedFeedPreloadingTypeConfigDto(
    @SerializedName("enabled")
    val enabled: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // True is stored as 1 and false as 0, which matches the creator's nonzero test.
        writeInt(if (enabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedFeedPreloadingTypeConfigDto> =
                NewsfeedFeedPreloadingTypeConfigDtoCreator()
    }
}
