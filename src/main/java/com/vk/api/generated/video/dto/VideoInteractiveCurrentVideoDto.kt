/*
 * Describes the current video of an interactive video (owner, video id, ovId, optional files and
 * an optional image list) mapped from JSON keys by Gson and copied through a Parcel. writeToParcel
 * and the creator walk the fields in one fixed order, and nested DTOs are written through their
 * own writeToParcel and read back through their CREATOR, so each nested type's order also has to
 * stay stable.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId
import java.util.ArrayList

public data class VideoInteractiveCurrentVideoDto(
    @SerializedName("owner_id")
    public val ownerId: UserId,
    @SerializedName("video_id")
    public val videoId: Int,
    @SerializedName("ov_id")
    public val ovId: Long,
    @SerializedName("files")
    public val files: VideoVideoFilesDto? = null,
    @SerializedName("image")
    public val image: List<VideoVideoImageDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // ownerId is written as a full Parcelable so the creator can restore it with
        // readParcelable and this class's loader; a null read there throws at the !!.
        dest.writeParcelable(ownerId, flags)
        dest.writeInt(videoId)
        dest.writeLong(ovId)
        if (files == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            // Written inline rather than through writeParcelable, so this line adds no type name
            // and the creator has to know the data is a VideoVideoFilesDto.
            files.writeToParcel(dest, flags)
        }
        if (image == null) {
            dest.writeInt(0)
        }
        else {
            // presence flag, then size, then each item written directly
            dest.writeInt(1)
            dest.writeInt(image.size)
            for (item in image) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    public class VideoInteractiveCurrentVideoParcelCreator : Parcelable.Creator<VideoInteractiveCurrentVideoDto> {
        override fun createFromParcel(source: Parcel): VideoInteractiveCurrentVideoDto =
                VideoInteractiveCurrentVideoDto(
            ownerId = source.readParcelable<UserId>(VideoInteractiveCurrentVideoDto::class.java.classLoader)!!,
            videoId = source.readInt(),
            ovId = source.readLong(),
            files = if (source.readInt() == 0) null else VideoVideoFilesDto.CREATOR.createFromParcel(source),
            image = if (source.readInt() == 0) null else {
                // For two images the parcel holds 1, 2, then both items; the ArrayList is presized
                // to that stored count.
                val size = source.readInt()
                val list = ArrayList<VideoVideoImageDto>(size)
                repeat(size) {
                    list.add(VideoVideoImageDto.CREATOR.createFromParcel(source))
                }
                list
            },
        )

        override fun newArray(size: Int): Array<VideoInteractiveCurrentVideoDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoInteractiveCurrentVideoDto> =
                VideoInteractiveCurrentVideoParcelCreator()
    }
}
