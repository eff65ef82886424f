package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * A video: owner, id, title, length and player url.
 */
data class VideoVideoDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("owner_id")
    val ownerId: UserId? = null,
    @SerializedName("title")
    val title: String? = null,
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
        dest.writeValue(duration)
        dest.writeValue(player)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoDto> = object : Parcelable.Creator<VideoVideoDto> {
            override fun createFromParcel(parcel: Parcel): VideoVideoDto {
                val loader = VideoVideoDto::class.java.classLoader
                return VideoVideoDto(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as UserId?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<VideoVideoDto?> = arrayOfNulls(size)
        }
    }
}
