/*
 * Pairs a required uid string with an optional TypeDto and moves both through a Parcel. The outer
 * class writes uid, then a presence marker, then hands off to TypeDto's own writeToParcel.
 * PlaylistCreator reads in that same order and passes the nested step to TypeDto.CREATOR.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *
 * @param uid - uid of temporary playlist
 * @param type - type of temporary playlist
 */
data class VideoTemporaryPlaylistDto(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("type")
    val type: TypeDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(uid)
        // A marker of 0 means no type follows; after a 1, the enum writes its constant name.
        if (type == null) writeInt(0) else { writeInt(1); type.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoTemporaryPlaylistDto> = PlaylistCreator()
    }

    enum class TypeDto(private val value: String) : Parcelable {
        @SerializedName("assistant")
        ASSISTANT("assistant"),
        @SerializedName("mix")
        MIX("mix");

        override fun describeContents(): Int = 0

        /**
         * Writes the constant name, not the value field, so reading it back relies on valueOf
         * matching ASSISTANT or MIX exactly.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) { writeString(name) }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeDto> = TypeCreator()
        }

        class TypeCreator : Parcelable.Creator<TypeDto> {
            /**
             * A null string throws at !!, and a name that matches no constant makes valueOf throw.
             */
            override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
        }
    }

    class PlaylistCreator : Parcelable.Creator<VideoTemporaryPlaylistDto> {
        override fun createFromParcel(parcel: Parcel): VideoTemporaryPlaylistDto = with(parcel) {
            VideoTemporaryPlaylistDto(
                uid = readString()!!,
                type = if(readInt() == 0) null else TypeDto.CREATOR.createFromParcel(this),
            )
        }

        override fun newArray(size: Int): Array<VideoTemporaryPlaylistDto?> = arrayOfNulls(size)
    }
}
