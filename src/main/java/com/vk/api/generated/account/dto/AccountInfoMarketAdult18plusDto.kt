package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds two boolean flags that Gson maps from JSON and that travel through a Parcel as two ints.
 */
data class AccountInfoMarketAdult18plusDto(
    @SerializedName("is_adult_by_profile")
    val isAdultByProfile: Boolean,
    @SerializedName("is_adult_confirm")
    val isAdultConfirm: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each boolean is written as 1 for true and 0 for false, in field order.
        dest.writeInt(if (isAdultByProfile) 1 else 0)
        dest.writeInt(if (isAdultConfirm) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AccountInfoMarketAdult18plusDto> {
        /**
         * Any nonzero int reads as true. The read order must match the order used in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): AccountInfoMarketAdult18plusDto = AccountInfoMarketAdult18plusDto(
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<AccountInfoMarketAdult18plusDto?> = arrayOfNulls(size)
    }
}
