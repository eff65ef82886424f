/*
 * Describes an event with a required title and an optional start time, web view URL and image
 * list, for Gson deserialization and Parcel transport. writeToParcel writes the three strings
 * first and then the image list behind a presence flag. createFromParcel reads them back in that
 * same sequence.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

/**
 * @param title - Заголовок события
 * @param startTime - Время начала события
 */
public data class SuperAppWidgetAfishaEventDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("start_time")
    private val startTime: String? = null,
    @SerializedName("webview_url")
    private val webviewUrl: String? = null,
    @SerializedName("image")
    private val image: List<BaseImageDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // writeString accepts null and readString returns null for it, so the optional strings
        // need no flag, unlike the list.
        dest.writeString(startTime)
        dest.writeString(webviewUrl)
        // A leading 0 marks a missing list, 1 is followed by its size and items
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Comes after the flag 1, so the reader knows how many images to read.
            dest.writeInt(image.size)
            for (item in image) {
                dest.writeParcelable(item, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SuperAppWidgetAfishaEventDto> =
                object : Parcelable.Creator<SuperAppWidgetAfishaEventDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppWidgetAfishaEventDto {
                // For a list of two images, the tail of the parcel is 1, 2, image, image. For a
                // null list it is a single 0.
                val title = parcel.readString()!!
                val startTime = parcel.readString()
                val webviewUrl = parcel.readString()
                val image: ArrayList<BaseImageDto?>?
                if (parcel.readInt() == 0) {
                    image = null
                } else {
                    val size = parcel.readInt()
                    // The capacity comes from the size prefix, and the loop below fills exactly
                    // that many slots.
                    image = ArrayList(size)
                    var i = 0
                    while (i != size) {
                        image.add(parcel.readParcelable(SuperAppWidgetAfishaEventDto::class.java.classLoader))
                        i++
                    }
                }
                // Passes the nullable-slot list, or null, on to the constructor as the element
                // type it takes; the same list object is used.
                @Suppress("UNCHECKED_CAST")
                val imageList = image as List<BaseImageDto>?
                return SuperAppWidgetAfishaEventDto(
                    title = title,
                    startTime = startTime,
                    webviewUrl = webviewUrl,
                    image = imageList
                )
            }

            // Supplies an array of nulls of the requested size for Parcelable.Creator.
            override fun newArray(size: Int): Array<SuperAppWidgetAfishaEventDto?> = arrayOfNulls(size)
        }
    }
}
