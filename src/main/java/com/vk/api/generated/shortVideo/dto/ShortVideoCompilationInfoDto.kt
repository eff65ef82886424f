/*
 * Holds the optional fields of a short-video compilation, filled by Gson, and moves them through
 * an Android Parcel. Any field may be absent, so writeToParcel emits each one in declaration
 * order: strings directly, the rest behind an int marker. CREATOR.createFromParcel consumes the
 * same slots in the same order. A field added to one side but not the other shifts every later
 * read.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

data class ShortVideoCompilationInfoDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("videos_count")
    val videosCount: Int? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("image")
    val image: List<BaseImageDto>? = null,
    @SerializedName("hidden")
    val hidden: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Nullable values are written as a presence marker followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        // writeString accepts null itself, so strings need no marker.
        dest.writeString(name)
        dest.writeString(icon)
        if (videosCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videosCount)
        }
        dest.writeString(description)
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The list is written as its size followed by each image. For example, two images give
            // 1, 2, image, image, and an empty list gives 1, 0.
            dest.writeInt(image.size)
            for (item in image) {
                item.writeToParcel(dest, flags)
            }
        }
        if (hidden == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hidden) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShortVideoCompilationInfoDto> {
        override fun createFromParcel(parcel: Parcel): ShortVideoCompilationInfoDto {
            // The marker is read first, so the second readInt runs only when a value follows it.
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val name = parcel.readString()
            val icon = parcel.readString()
            val videosCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val description = parcel.readString()
            val image: ArrayList<BaseImageDto>?
            if (parcel.readInt() == 0) {
                image = null
            } else {
                val size = parcel.readInt()
                image = ArrayList(size)
                var i = 0
                // Loops exactly size times, so a size of 0 reads no image slots and yields an
                // empty list rather than null.
                while (i != size) {
                    image.add(BaseImageDto.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            // hidden = false was written as 1 then 0, so this yields false; a leading 0 yields
            // null.
            val hidden = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            return ShortVideoCompilationInfoDto(
                id,
                name,
                icon,
                videosCount,
                description,
                image,
                hidden,
            )
        }

        override fun newArray(size: Int): Array<ShortVideoCompilationInfoDto?> = arrayOfNulls(size)
    }
}
