package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * A video with its description: owner, id, title, length and player url.
 */
data class VideoVideoFullDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("owner_id")
    val ownerId: UserId? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("player")
    val player: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeValue(ownerId)
        dest.writeValue(title)
        dest.writeValue(description)
        dest.writeValue(duration)
        dest.writeValue(player)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoFullDto> = object : Parcelable.Creator<VideoVideoFullDto> {
            override fun createFromParcel(parcel: Parcel): VideoVideoFullDto {
                val loader = VideoVideoFullDto::class.java.classLoader
                return VideoVideoFullDto(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as UserId?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<VideoVideoFullDto?> = arrayOfNulls(size)
        }
    }
}
