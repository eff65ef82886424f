/*
 * Holds an optional action link and an optional hide flag for a banner, filled by Gson and passed
 * as a Parcelable. The nullable Boolean is written as a presence int and then a value int, and
 * createFromParcel reads them in the same order.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Действие баннера
 *
 * @param link - ссылка действия
 * @param hideOnAction - Показать бар еще раз или нет
 */
data class MessagesConversationBarBannerActionDto(
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("hide_on_action")
    val hideOnAction: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(link)
        // Example: false writes 1 then 0, and reads back as 0 != 0, which is false; null writes
        // only 0.
        if (hideOnAction == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(if (hideOnAction) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MessagesConversationBarBannerActionDto> {
        override fun createFromParcel(parcel: Parcel): MessagesConversationBarBannerActionDto =
            MessagesConversationBarBannerActionDto(
                link = parcel.readString(),
                hideOnAction = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<MessagesConversationBarBannerActionDto?> = arrayOfNulls(size)
    }
}
