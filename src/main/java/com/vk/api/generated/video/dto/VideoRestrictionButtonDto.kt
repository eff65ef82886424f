package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The button shown on a restricted media item.
 */
data class VideoRestrictionButtonDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("action")
    val action: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(title)
        dest.writeValue(action)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoRestrictionButtonDto> = object : Parcelable.Creator<VideoRestrictionButtonDto> {
            override fun createFromParcel(parcel: Parcel): VideoRestrictionButtonDto {
                val loader = VideoRestrictionButtonDto::class.java.classLoader
                return VideoRestrictionButtonDto(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<VideoRestrictionButtonDto?> = arrayOfNulls(size)
        }
    }
}
