/*
 * Holds the result of sending a message: a required client message id and an optional sent message
 * id, filled from JSON by Gson and parcelled in that order. Only messageId is public, while cmid
 * stays private.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param cmid - Client message id
 * @param messageId - Sent message id
 */
public data class MessagesSendResponseDto(
    @SerializedName("cmid")
    private val cmid: Int,
    @SerializedName("message_id")
    val messageId: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(cmid)
        // A 0/1 flag keeps a null messageId apart from 0; for example, id 42 writes 1 and then 42.
        if (messageId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(messageId)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesSendResponseDto> =
                object : Parcelable.Creator<MessagesSendResponseDto> {
            // cmid is read first, then the flag, and the id only when the flag is nonzero,
            // matching the write order.
            override fun createFromParcel(input: Parcel) = with(input) {
                MessagesSendResponseDto(
                    cmid = readInt(),
                    messageId = if (readInt() == 0) null else readInt()
                )
            }

            override fun newArray(size: Int): Array<MessagesSendResponseDto?> = arrayOfNulls(size)
        }
    }
}
