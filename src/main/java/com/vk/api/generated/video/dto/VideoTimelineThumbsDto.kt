/*
 * Holds the frame counts, frame size, image links, a UV flag and a frequency for timeline thumbs,
 * as Gson maps them from JSON keys. writeToParcel and ThumbsCreator.createFromParcel walk the
 * eight fields in one fixed order, so adding or reordering a field must change both.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *
 * @param countPerRow - Thumbs number on one row in timeline thumbs image.
 * @param frameHeight - height of individual thumb in pixels.
 * @param frameWidth - width of individual thumb in pixels.
 * @param links - URLs of timeline thumb preview images
 * @param isUv - True, if the video is UV
 */
data class VideoTimelineThumbsDto(
    @SerializedName("count_per_image")
    val countPerImage: Int? = null,
    @SerializedName("count_per_row")
    val countPerRow: Int? = null,
    @SerializedName("count_total")
    val countTotal: Int? = null,
    @SerializedName("frame_height")
    val frameHeight: Int? = null,
    @SerializedName("frame_width")
    val frameWidth: Float? = null,
    @SerializedName("links")
    val links: List<String>? = null,
    @SerializedName("is_uv")
    val isUv: Boolean? = null,
    @SerializedName("frequency")
    val frequency: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Every nullable number is preceded by a marker int: 1 when present and 0 when null. For
        // example, countPerImage = 5 writes 1 then 5, while null writes just 0.
        if(countPerImage == null) writeInt(0) else { writeInt(1); writeInt(countPerImage) }
        if(countPerRow == null) writeInt(0) else { writeInt(1); writeInt(countPerRow) }
        if(countTotal == null) writeInt(0) else { writeInt(1); writeInt(countTotal) }
        if(frameHeight == null) writeInt(0) else { writeInt(1); writeInt(frameHeight) }
        // frameWidth is a Float, so its payload goes through writeFloat and must be read back with
        // readFloat, not readInt.
        if(frameWidth == null) writeInt(0) else { writeInt(1); writeFloat(frameWidth) }
        // writeStringList records the list length or a null mark itself, so links needs no
        // separate marker, and a null list comes back null from createStringArrayList.
        writeStringList(links)
        // isUv is stored as 1 or 0 after its marker; on read, any nonzero value becomes true.
        if(isUv == null) writeInt(0) else { writeInt(1); writeInt(if (isUv) 1 else 0) }
        if(frequency == null) writeInt(0) else { writeInt(1); writeInt(frequency) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoTimelineThumbsDto> = ThumbsCreator()
    }

    class ThumbsCreator : Parcelable.Creator<VideoTimelineThumbsDto> {
        override fun createFromParcel(parcel: Parcel): VideoTimelineThumbsDto = with(parcel) {
            // Named arguments still run in source order, which keeps each marker read next to its
            // value.
            VideoTimelineThumbsDto(
                countPerImage = if(readInt() == 0) null else readInt(),
                countPerRow = if(readInt() == 0) null else readInt(),
                countTotal = if(readInt() == 0) null else readInt(),
                frameHeight = if(readInt() == 0) null else readInt(),
                frameWidth = if(readInt() == 0) null else readFloat(),
                links = createStringArrayList(),
                isUv = if(readInt() == 0) null else readInt() != 0,
                frequency = if(readInt() == 0) null else readInt(),
            )
        }

        override fun newArray(size: Int): Array<VideoTimelineThumbsDto?> = arrayOfNulls(size)
    }
}
