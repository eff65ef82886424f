/*
 * Carries navigation, recommendation and search metadata for a video, filled by Gson from the
 * named JSON keys and passed across Android components as a Parcel. For each of the three fields
 * in declaration order, writeToParcel emits an int flag (0 for null, 1 for present) and then that
 * object's own parcel data. The CREATOR reads the flags and objects back in the same order.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param navigation - Navigation metadata
 * @param recomInfo - Recommendation metadata
 * @param searchInfo - Search metadata
 */
data class VideoVideoTrackingInfoDto(
    @SerializedName("navigation")
    val navigation: VideoNavigationDto? = null,
    @SerializedName("recom_info")
    val recomInfo: VideoRecomInfoDto? = null,
    @SerializedName("search_info")
    val searchInfo: VideoSearchInfoDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (navigation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            navigation.writeToParcel(dest, flags)
        }
        if (recomInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            recomInfo.writeToParcel(dest, flags)
        }
        if (searchInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            searchInfo.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoTrackingInfoDto> =
            object : Parcelable.Creator<VideoVideoTrackingInfoDto> {
                // Each readInt takes one flag before its nested object is read, so reordering
                // these arguments or the writes above would misalign the stream. For example, with
                // only searchInfo set, the parcel holds 0, 0, 1 and then the search object.
                override fun createFromParcel(parcel: Parcel): VideoVideoTrackingInfoDto =
                    VideoVideoTrackingInfoDto(
                        navigation = parcel.readInt().takeIf { it != 0 }?.let {
                            VideoNavigationDto.CREATOR.createFromParcel(parcel)
                        },
                        recomInfo = parcel.readInt().takeIf { it != 0 }?.let {
                            VideoRecomInfoDto.CREATOR.createFromParcel(parcel)
                        },
                        searchInfo = parcel.readInt().takeIf { it != 0 }?.let {
                            VideoSearchInfoDto.CREATOR.createFromParcel(parcel)
                        }
                    )

                override fun newArray(size: Int): Array<VideoVideoTrackingInfoDto?> = arrayOfNulls(size)
            }
    }
}
