/*
 * Holds an optional time and text taken from the JSON keys "time" and "text", and round-trips both
 * through an Android Parcel, so the writer and the creator must keep the same field order.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class VideoEpisodeDto(
    @SerializedName("time")
    public val time: Int? = null,
    @SerializedName("text")
    public val text: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 flag marks whether an Int follows, so a time of 0 is written as 1 then 0 and
        // reads back as 0, not null.
        if (time == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(time)
        }
        dest.writeString(text)
    }

    public class VideoEpisodeParcelCreator : Parcelable.Creator<VideoEpisodeDto> {
        override fun createFromParcel(source: Parcel): VideoEpisodeDto = VideoEpisodeDto(
            time = if (source.readInt() == 0) null else source.readInt(),
            text = source.readString(),
        )

        override fun newArray(size: Int): Array<VideoEpisodeDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoEpisodeDto> = VideoEpisodeParcelCreator()
    }
}
