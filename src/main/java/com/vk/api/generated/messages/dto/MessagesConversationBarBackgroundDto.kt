/*
 * Moves a conversation bar background, made of a required light value plus optional dark value,
 * images and fill colors, between Gson JSON and an Android Parcel. writeToParcel and the creator
 * walk the four properties in the same order. Both lists share one layout of flag, size and
 * entries.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

data class MessagesConversationBarBackgroundDto(
    @SerializedName("light")
    val light: String,
    @SerializedName("dark")
    val dark: String? = null,
    @SerializedName("images")
    val images: List<BaseImageDto>? = null,
    @SerializedName("fill_colors")
    val fillColors: List<MessagesConversationBarBackgroundFillColorDto>? = null,
) : Parcelable {
    /**
     * Returns 0 because nothing here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    // Each list is preceded by a presence flag (0 for null) and its size.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(light)
        dest.writeString(dark)
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            for (item in images) {
                // Images go through writeParcelable, which adds class information for each entry,
                // unlike the fill colors below, which write only their own fields.
                dest.writeParcelable(item, flags)
            }
        }
        if (fillColors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fillColors.size)
            for (item in fillColors) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesConversationBarBackgroundDto> = MessagesConversationBarBackgroundDtoCreator()
    }

    class MessagesConversationBarBackgroundDtoCreator : Parcelable.Creator<MessagesConversationBarBackgroundDto> {
        /**
         * Fields are read in the exact order writeToParcel wrote them; light uses !! because it is
         * always written non-null.
         */
        override fun createFromParcel(parcel: Parcel): MessagesConversationBarBackgroundDto = MessagesConversationBarBackgroundDto(
            light = parcel.readString()!!,
            dark = parcel.readString(),
            images = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    val list = ArrayList<BaseImageDto>(size)
                    var i = 0
                    while (i != size) {
                        // readParcelable needs a class loader to resolve each image's recorded
                        // class; !! holds because the list type forbids null entries.
                        list.add(parcel.readParcelable<BaseImageDto>(MessagesConversationBarBackgroundDto::class.java.classLoader)!!)
                        i++
                    }
                    list
                }
            },
            fillColors = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    val list = ArrayList<MessagesConversationBarBackgroundFillColorDto>(size)
                    var i = 0
                    while (i != size) {
                        // Fill colors carry no class information, so they are rebuilt directly
                        // through their own CREATOR.
                        list.add(MessagesConversationBarBackgroundFillColorDto.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                }
            },
        )

        /**
         * Gives the platform a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<MessagesConversationBarBackgroundDto?> = arrayOfNulls(size)
    }
}
