/*
 * Marks a video as linked to a playlist, with a required playlist id and an optional name from
 * JSON, and copies both through a Parcel as two strings: the id first, then the name.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param playlistName - Playlist name
 */
public data class VideoLinkedToPlaylistMarkDto(
    @SerializedName("playlist_id")
    public val playlistId: String,
    @SerializedName("playlist_name")
    public val playlistName: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(playlistId)
        dest.writeString(playlistName)
    }

    public class VideoLinkedToPlaylistMarkParcelCreator : Parcelable.Creator<VideoLinkedToPlaylistMarkDto> {
        override fun createFromParcel(source: Parcel): VideoLinkedToPlaylistMarkDto =
                VideoLinkedToPlaylistMarkDto(
            playlistId = source.readString()!!,
            playlistName = source.readString(),
        )

        override fun newArray(size: Int): Array<VideoLinkedToPlaylistMarkDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoLinkedToPlaylistMarkDto> =
                VideoLinkedToPlaylistMarkParcelCreator()
    }
}
