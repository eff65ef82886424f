/*
 * Holds the title, subtitle and user blocks of a birthday gifts modal, filled from JSON by Gson
 * using the serialized names and passed between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order and the CREATOR reads them back in that same order, so any
 * change must be made to both sides. Each nested block is written by calling its own writeToParcel
 * and read back through its CREATOR, so no class name is stored for it.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param title - Block title
 * @param subtitle - Block subtitle
 */
public data class MessagesConversationBarPayloadGiftsBirthdaysModalInfoDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("subtitle")
    private val subtitle: String,
    @SerializedName("users_blocks")
    private val usersBlocks: List<MessagesConversationBarPayloadGiftsBirthdaysUsersBlockDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(title)
        writeString(subtitle)
        // The count comes first so createFromParcel can build List(readInt()) of the right size;
        // for example, two blocks write 2 followed by each block's fields in turn.
        writeInt(usersBlocks.size)
        usersBlocks.forEach { it.writeToParcel(this, flags) }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesConversationBarPayloadGiftsBirthdaysModalInfoDto> =
                object : Parcelable.Creator<MessagesConversationBarPayloadGiftsBirthdaysModalInfoDto> {
            // readString()!! throws if a null title or subtitle reaches it, but writeToParcel only
            // writes these non-null properties, so a matching parcel always has both.
            override fun createFromParcel(input: Parcel) = with(input) {
                MessagesConversationBarPayloadGiftsBirthdaysModalInfoDto(
                    title = readString()!!,
                    subtitle = readString()!!,
                    usersBlocks = List(readInt()) {
                        MessagesConversationBarPayloadGiftsBirthdaysUsersBlockDto.CREATOR.createFromParcel(this)
                    }
                )
            }

            override fun newArray(size: Int): Array<MessagesConversationBarPayloadGiftsBirthdaysModalInfoDto?> =
                    arrayOfNulls(size)
        }
    }
}
