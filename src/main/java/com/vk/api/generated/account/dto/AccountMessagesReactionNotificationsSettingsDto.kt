/*
 * Holds two limits for message reaction notifications, a maximum message age in seconds and a
 * maximum reaction count, and passes them through a Parcel as two ints.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountMessagesReactionNotificationsSettingsDto(
    @SerializedName("max_message_age_sec")
    private val maxMessageAgeSec: Int,
    @SerializedName("max_reactions")
    private val maxReactions: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The ints go in the order createFromParcel reads them, maxMessageAgeSec first. Neither
        // value is range-checked, so zero or negative numbers survive the round trip as written.
        writeInt(maxMessageAgeSec)
        writeInt(maxReactions)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountMessagesReactionNotificationsSettingsDto> = object :
            Parcelable.Creator<AccountMessagesReactionNotificationsSettingsDto> {
        	override fun createFromParcel(parcel: Parcel): AccountMessagesReactionNotificationsSettingsDto =
        			AccountMessagesReactionNotificationsSettingsDto(
        			maxMessageAgeSec = parcel.readInt(),
        			maxReactions = parcel.readInt()
        	)

        	override fun newArray(size: Int): Array<AccountMessagesReactionNotificationsSettingsDto?> =
        			arrayOfNulls(size)
        }
    }
}
