/*
 * Describes one media item of a channel message preview, with an optional type string, image list
 * and frame aspect ratio, and carries it through Android Parcels. Images are nested by calling
 * each BaseImageDto's writeToParcel and BaseImageDto.CREATOR, so the layout of each image is part
 * of this record's layout. The write and read sides must keep the order mediaType, images,
 * frameAspectRatio.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

data class GroupsChannelMessagePreviewMediaDto(
    @SerializedName("media_type")
    private val mediaType: String? = null,
    @SerializedName("images")
    private val images: List<BaseImageDto>? = null,
    @SerializedName("frame_aspect_ratio")
    private val frameAspectRatio: Float? = null,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupsChannelMessagePreviewMediaDto) return false
        return mediaType == other.mediaType &&
            images == other.images &&
            frameAspectRatio?.toBits() == other.frameAspectRatio?.toBits()
    }

    override fun hashCode(): Int {
        // Every field is nullable, so an item with all fields null hashes to 0 and equals any
        // other such item.
        var result = mediaType?.hashCode() ?: 0
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (frameAspectRatio?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "GroupsChannelMessagePreviewMediaDto(mediaType=$mediaType, images=$images, " +
            "frameAspectRatio=$frameAspectRatio)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(mediaType)
            // Nullable values are preceded by a presence flag; lists also by their size
            if (images == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count goes first so the reader knows how many BaseImageDto records follow.
                // An empty list reads back as empty, not as null.
                writeInt(images.size)
                images.forEach { it.writeToParcel(this, flags) }
            }
            if (frameAspectRatio == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // writeFloat stores the full float, so a ratio such as 1.5f reads back exactly.
                writeFloat(frameAspectRatio)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsChannelMessagePreviewMediaDto> =
            object : Parcelable.Creator<GroupsChannelMessagePreviewMediaDto> {
                override fun createFromParcel(parcel: Parcel) = GroupsChannelMessagePreviewMediaDto(
                    mediaType = parcel.readString(),
                    images = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // The stored size is the initial capacity; a negative int here makes
                        // ArrayList throw IllegalArgumentException.
                        val list = ArrayList<BaseImageDto>(size)
                        repeat(size) { list.add(BaseImageDto.CREATOR.createFromParcel(parcel)) }
                        list
                    },
                    frameAspectRatio = if (parcel.readInt() != 0) parcel.readFloat() else null
                )

                override fun newArray(size: Int): Array<GroupsChannelMessagePreviewMediaDto?> = arrayOfNulls(size)
            }
    }
}
