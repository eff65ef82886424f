/*
 * Holds the required images for the conversation bar's right image, filled from JSON by Gson and
 * parcelled as an element count followed by each image. createFromParcel reads the count and then
 * exactly that many images, mirroring writeToParcel.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

/**
 * @param images image objects
 */
public data class MessagesConversationBarRightImageDto(
    @SerializedName("images")
    private val images: List<BaseImageDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Each image goes through writeParcelable, so the parcel records its class for
        // readParcelable on the other side.
        writeInt(images.size)
        images.forEach { writeParcelable(it, flags) }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesConversationBarRightImageDto> =
                object : Parcelable.Creator<MessagesConversationBarRightImageDto> {
            override fun createFromParcel(input: Parcel) = with(input) {
                MessagesConversationBarRightImageDto(
                    images = List(readInt()) {
                        // The class loader given here is used to resolve the recorded image class;
                        // !! rejects null entries.
                        readParcelable<BaseImageDto>(MessagesConversationBarRightImageDto::class.java.classLoader)!!
                    }
                )
            }

            override fun newArray(size: Int): Array<MessagesConversationBarRightImageDto?> = arrayOfNulls(size)
        }
    }
}
