/*
 * Wraps a required list of BaseImageDto entries for the trailing image of the holidays gifts bar,
 * filled from JSON by Gson and parcelled as a count followed by the images. Because the list
 * cannot be null, no presence flag is written.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

public data class MessagesConversationBarPayloadGiftsHolidaysTrailingImageDto(
    @SerializedName("images")
    private val images: List<BaseImageDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // writeParcelable stores each image's class along with its data, so readParcelable can
        // rebuild it with the supplied class loader.
        writeInt(images.size)
        images.forEach { writeParcelable(it, flags) }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesConversationBarPayloadGiftsHolidaysTrailingImageDto> =
                object : Parcelable.Creator<MessagesConversationBarPayloadGiftsHolidaysTrailingImageDto> {
            override fun createFromParcel(input: Parcel) = with(input) {
                MessagesConversationBarPayloadGiftsHolidaysTrailingImageDto(
                    images = List(readInt()) {
                        // An empty list writes only 0, so the reader builds an empty list. !!
                        // throws if any element is read back as null.
                        readParcelable<BaseImageDto>(
                            MessagesConversationBarPayloadGiftsHolidaysTrailingImageDto::class.java.classLoader
                        )!!
                    }
                )
            }

            override fun newArray(size: Int):
                    Array<MessagesConversationBarPayloadGiftsHolidaysTrailingImageDto?> = arrayOfNulls(size)
        }
    }
}
