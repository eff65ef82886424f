/*
 * Holds the answer to whether a group may send messages, with every field optional, filled from
 * JSON by Gson and sent between Android components as a Parcelable. writeToParcel encodes each
 * nullable field in its own way, and createFromParcel must read them in the same order: isAllowed,
 * errorCode, intents, then subscribeIds.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto

public data class MessagesIsMessagesFromGroupAllowedResponseDto(
    @SerializedName("is_allowed")
    private val isAllowed: BaseBoolIntDto? = null,
    @SerializedName("error_code")
    private val errorCode: Int? = null,
    @SerializedName("intents")
    private val intents: List<String>? = null,
    @SerializedName("subscribe_ids")
    private val subscribeIds: List<Int>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // writeParcelable accepts null and writes a marker, so the reader's readParcelable gives
        // back null without a separate flag.
        writeParcelable(isAllowed, flags)
        // A 0/1 flag marks whether errorCode is present; for example, a code of 5 writes 1 and
        // then 5.
        if (errorCode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(errorCode)
        }
        // writeStringList writes -1 for a null list, and createStringArrayList turns that back
        // into null.
        writeStringList(intents)
        // Flag, then count, then values: [3, 7] writes 1, 2, 3, 7, and null writes only 0.
        if (subscribeIds == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(subscribeIds.size)
            subscribeIds.forEach { writeInt(it) }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesIsMessagesFromGroupAllowedResponseDto> =
                object : Parcelable.Creator<MessagesIsMessagesFromGroupAllowedResponseDto> {
            override fun createFromParcel(input: Parcel) = with(input) {
                MessagesIsMessagesFromGroupAllowedResponseDto(
                    isAllowed = readParcelable(MessagesIsMessagesFromGroupAllowedResponseDto::class.java.classLoader),
                    errorCode = if (readInt() == 0) null else readInt(),
                    intents = createStringArrayList(),
                    subscribeIds = if (readInt() != 0) List(readInt()) { readInt() } else null
                )
            }

            override fun newArray(size: Int): Array<MessagesIsMessagesFromGroupAllowedResponseDto?> =
                    arrayOfNulls(size)
        }
    }
}
