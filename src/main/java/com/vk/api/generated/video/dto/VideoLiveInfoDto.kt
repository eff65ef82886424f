/*
 * Holds a video's live settings: a required enabled value and an optional isNotificationsBlocked
 * value, both BaseBoolIntDto, mapped from JSON and copied through a Parcel. enabled is written
 * inline first with no flag, and isNotificationsBlocked follows behind a 0 or 1 presence flag.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto

public data class VideoLiveInfoDto(
    @SerializedName("enabled")
    public val enabled: BaseBoolIntDto,
    @SerializedName("is_notifications_blocked")
    public val isNotificationsBlocked: BaseBoolIntDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        enabled.writeToParcel(dest, flags)
        // The nested value is written inline rather than through writeParcelable, so the parcel
        // has no null marker of its own; a 0 stands for null and a 1 means its fields follow.
        if (isNotificationsBlocked == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            isNotificationsBlocked.writeToParcel(dest, flags)
        }
    }

    public class VideoLiveInfoParcelCreator : Parcelable.Creator<VideoLiveInfoDto> {
        override fun createFromParcel(source: Parcel): VideoLiveInfoDto = VideoLiveInfoDto(
            enabled = BaseBoolIntDto.CREATOR.createFromParcel(source),
            isNotificationsBlocked = if (source.readInt() == 0)
                    null
                    else BaseBoolIntDto.CREATOR.createFromParcel(source),
        )

        override fun newArray(size: Int): Array<VideoLiveInfoDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoLiveInfoDto> = VideoLiveInfoParcelCreator()
    }
}
