/*
 * Carries an optional title and an optional list of user ids for one block of the birthday gifts
 * modal, filled from JSON by Gson and sent across Android components as a Parcelable.
 * writeToParcel and the CREATOR must keep the same field order: first the title, then the flagged
 * list.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * @param title - Block title
 */
public data class MessagesConversationBarPayloadGiftsBirthdaysUsersBlockDto(
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("user_ids")
    private val userIds: List<UserId>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(title)
        // A 0/1 flag comes before the list so that null and empty stay distinct: null writes only
        // 0, while an empty list writes 1 and then 0.
        if (userIds == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(userIds.size)
            userIds.forEach { writeParcelable(it, flags) }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesConversationBarPayloadGiftsBirthdaysUsersBlockDto> =
                object : Parcelable.Creator<MessagesConversationBarPayloadGiftsBirthdaysUsersBlockDto> {
            override fun createFromParcel(input: Parcel) = with(input) {
                MessagesConversationBarPayloadGiftsBirthdaysUsersBlockDto(
                    title = readString(),
                    userIds = if (readInt() == 0) null else List(readInt()) {
                        // The list is built only when the flag read just before it is nonzero.
                        // Each UserId is read with this class's loader, and !! throws if a null
                        // element comes back.
                        readParcelable<UserId>(
                            MessagesConversationBarPayloadGiftsBirthdaysUsersBlockDto::class.java.classLoader
                        )!!
                    }
                )
            }

            override fun newArray(size: Int): Array<MessagesConversationBarPayloadGiftsBirthdaysUsersBlockDto?> =
                    arrayOfNulls(size)
        }
    }
}
