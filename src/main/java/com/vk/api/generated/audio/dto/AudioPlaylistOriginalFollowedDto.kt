/*
 * Holds a playlist id, its owner's UserId and an optional access key, named for Gson and
 * parcelable for Android. The Parcel layout is an int, then the owner as a nested parcelable, then
 * a nullable string. The writer and Creator must keep that exact order.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * @param playlistId - Идентификатор плейлиста.
 * @param ownerId - Идентификатор владельца плейлиста.
 * @param accessKey - Ключ доступа.
 */
public data class AudioPlaylistOriginalFollowedDto(
    @SerializedName("playlist_id")
    private val playlistId: Int,
    @SerializedName("owner_id")
    private val ownerId: UserId,
    @SerializedName("access_key")
    private val accessKey: String? = null
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(playlistId)
        // ownerId is non-null, so it gets no presence flag.
        dest.writeParcelable(ownerId, flags)
        dest.writeString(accessKey)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AudioPlaylistOriginalFollowedDto> = Creator()

    }

    public class Creator : Parcelable.Creator<AudioPlaylistOriginalFollowedDto> {
        /**
         * The owner read uses !!, so a parcel holding null at that position makes createFromParcel
         * throw NullPointerException. The access key is read with readString, so it may come back
         * null.
         */
        public override fun createFromParcel(parcel: Parcel): AudioPlaylistOriginalFollowedDto =
            AudioPlaylistOriginalFollowedDto(
        parcel.readInt(),parcel.readParcelable<UserId>(AudioPlaylistOriginalFollowedDto::class.java.classLoader)!!,parcel.readString()
            )


        public override fun newArray(size: Int): Array<AudioPlaylistOriginalFollowedDto?> = arrayOfNulls(size)

    }
}
