package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter or field this type is named after.
 */
enum class MessagesSendIntentDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesSendIntentDto> = object : Parcelable.Creator<MessagesSendIntentDto> {
            override fun createFromParcel(parcel: Parcel): MessagesSendIntentDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<MessagesSendIntentDto?> = arrayOfNulls(size)
        }
    }
}
