package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds three boolean flags, which Gson reads from JSON under their snake_case keys. They pass
 * through a Parcel as three ints in declaration order.
 */
data class AccountInfoMessagesCounterSettingsDto(
    @SerializedName("include_muted")
    val includeMuted: Boolean,
    @SerializedName("include_group_dialogs")
    val includeGroupDialogs: Boolean,
    @SerializedName("include_channels")
    val includeChannels: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each flag becomes 1 or 0, so true, false, true is written as 1, 0, 1 and reads back
        // unchanged.
        dest.writeInt(if (includeMuted) 1 else 0)
        dest.writeInt(if (includeGroupDialogs) 1 else 0)
        dest.writeInt(if (includeChannels) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AccountInfoMessagesCounterSettingsDto> {
        /**
         * Arguments are evaluated left to right, so the reads line up with the write order.
         * Reordering the constructor parameters without updating both methods would swap flags.
         */
        override fun createFromParcel(parcel: Parcel): AccountInfoMessagesCounterSettingsDto = AccountInfoMessagesCounterSettingsDto(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<AccountInfoMessagesCounterSettingsDto?> = arrayOfNulls(size)
    }
}
