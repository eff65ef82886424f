/*
 * Describes why a market item was rejected in moderation, with a title, description, status code,
 * two link strings, an in-progress flag and an optional list of link buttons. Gson maps it from
 * JSON. The Parcelable code writes the fields in declaration order: the boolean goes as an int,
 * and the optional list goes as a presence flag, a count and then each button in its own parcel
 * format. createFromParcel mirrors that layout step for step, so any field that is added or
 * reordered must be changed in both methods together.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto

/**
 * @param title - Заголовок
 * @param description - Описание
 * @param moderationStatus - Код статуса модерации
 * @param infoLink - Ссылка
 * @param writeToSupportLink - Ссылка для связи с поддержкой
 * @param inProgress - Информация о редактировании
 */
data class MarketItemRejectInfoDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("moderation_status")
    val moderationStatus: Int,
    @SerializedName("info_link")
    val infoLink: String,
    @SerializedName("write_to_support_link")
    val writeToSupportLink: String,
    @SerializedName("in_progress")
    val inProgress: Boolean,
    @SerializedName("buttons")
    val buttons: List<BaseLinkButtonActionDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(description)
        writeInt(moderationStatus)
        writeString(infoLink)
        writeString(writeToSupportLink)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        writeInt(if (inProgress) 1 else 0)
        // Null writes just 0, an empty list writes 1 and 0, and two buttons write 1, 2 and then
        // both buttons back to back.
        if (buttons == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // size followed by each element written directly
            writeInt(buttons.size)
            for (button in buttons) {
                button.writeToParcel(dest, flags)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketItemRejectInfoDto) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (moderationStatus != other.moderationStatus) return false
        if (infoLink != other.infoLink) return false
        if (writeToSupportLink != other.writeToSupportLink) return false
        if (inProgress != other.inProgress) return false
        // List equality compares elements in order, so two rejects whose buttons are equal in the
        // same order are equal even when the lists are different instances.
        if (buttons != other.buttons) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        // moderationStatus is added as is, without hashCode(); an Int hashes to its own value, so
        // the result is the same either way.
        result = 31 * result + moderationStatus
        result = 31 * result + infoLink.hashCode()
        result = 31 * result + writeToSupportLink.hashCode()
        // Boolean.hashCode() gives 1231 for true and 1237 for false on the JVM.
        result = 31 * result + inProgress.hashCode()
        result = 31 * result + (buttons?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "MarketItemRejectInfoDto(title=$title, description=$description, moderationStatus=$moderationStatus, infoLink=$infoLink, writeToSupportLink=$writeToSupportLink, inProgress=$inProgress, buttons=$buttons)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketItemRejectInfoDto> = object : Parcelable.Creator<MarketItemRejectInfoDto> {
            override fun createFromParcel(parcel: Parcel): MarketItemRejectInfoDto =
                com.vk.api.generated.market.dto.MarketItemRejectInfoDto(
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    moderationStatus = parcel.readInt(),
                    infoLink = parcel.readString()!!,
                    writeToSupportLink = parcel.readString()!!,
                    inProgress = parcel.readInt() != 0,
                    buttons = if (parcel.readInt() == 0) {
                        // A flag of 0 means the list was null when written, so null is restored
                        // rather than an empty list, and equals with the original still holds.
                        null
                    } else {
                        // Uses the stored count as the list's capacity, then reads that many
                        // buttons through BaseLinkButtonActionDto.CREATOR, which must match the
                        // format each button's writeToParcel produced.
                        val size = parcel.readInt()
                        val list = ArrayList<BaseLinkButtonActionDto>(size)
                        repeat(size) { list.add(BaseLinkButtonActionDto.CREATOR.createFromParcel(parcel)) }
                        list
                    }
                )

            override fun newArray(size: Int): Array<MarketItemRejectInfoDto?> = arrayOfNulls(size)
        }
    }
}
