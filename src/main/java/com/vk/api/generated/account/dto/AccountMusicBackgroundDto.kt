/*
 * Holds two optional background music settings and writes them into a Parcel so that a null stays
 * distinct from false or zero when read back.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountMusicBackgroundDto(
    @SerializedName("show_subscription_window")
    private val showSubscriptionWindow: Boolean? = null,
    @SerializedName("audio_background_limit")
    private val audioBackgroundLimit: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Nullable values are prefixed with a presence flag
        if (showSubscriptionWindow == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (showSubscriptionWindow) 1 else 0)
        }
        // The Int uses the same flag scheme. A limit of 0 is written as 1 then 0, while a missing
        // limit is a single 0, so the reader consumes one or two ints per field.
        if (audioBackgroundLimit == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(audioBackgroundLimit)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountMusicBackgroundDto> = object : Parcelable.Creator<AccountMusicBackgroundDto> {
        	// Each field's flag is read before deciding whether a value int follows, in the same
        	// order writeToParcel used.
        	override fun createFromParcel(parcel: Parcel): AccountMusicBackgroundDto = AccountMusicBackgroundDto(
        		showSubscriptionWindow = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        		audioBackgroundLimit = if (parcel.readInt() != 0) parcel.readInt() else null
        )

        	override fun newArray(size: Int): Array<AccountMusicBackgroundDto?> = arrayOfNulls(size)
        }
    }
}
