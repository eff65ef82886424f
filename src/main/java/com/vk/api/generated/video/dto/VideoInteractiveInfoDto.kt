/*
 * Groups the required manifests and current-video details of an interactive video, read from the
 * JSON keys "manifests" and "current_video". Neither field has a presence flag, and the parcel
 * carries no field names, so the creator must read them back in the order writeToParcel writes
 * them.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class VideoInteractiveInfoDto(
    @SerializedName("manifests")
    public val manifests: VideoInteractiveInfoManifestsDto,
    @SerializedName("current_video")
    public val currentVideo: VideoInteractiveCurrentVideoDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both nested writes are inline, so the manifest's fields come directly before the current
        // video's fields.
        manifests.writeToParcel(dest, flags)
        currentVideo.writeToParcel(dest, flags)
    }

    public class VideoInteractiveInfoParcelCreator : Parcelable.Creator<VideoInteractiveInfoDto> {
        override fun createFromParcel(source: Parcel): VideoInteractiveInfoDto = VideoInteractiveInfoDto(
            manifests = VideoInteractiveInfoManifestsDto.CREATOR.createFromParcel(source),
            currentVideo = VideoInteractiveCurrentVideoDto.CREATOR.createFromParcel(source),
        )

        override fun newArray(size: Int): Array<VideoInteractiveInfoDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoInteractiveInfoDto> = VideoInteractiveInfoParcelCreator()
    }
}
