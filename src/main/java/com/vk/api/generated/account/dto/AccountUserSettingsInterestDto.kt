/*
 * Pairs an interest title with its value, lets Gson fill both from JSON, and moves the pair
 * between Android components as two strings in a Parcel.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Information about interest
 *
 * @param title - Interest title
 * @param value - Interest value
 */
public data class AccountUserSettingsInterestDto(
    @SerializedName("title")
    public val title: String,
    @SerializedName("value")
    public val `value`: String
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(value)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountUserSettingsInterestDto> = object :
                Parcelable.Creator<AccountUserSettingsInterestDto> {
            public override fun createFromParcel(parcel: Parcel): AccountUserSettingsInterestDto =
                    AccountUserSettingsInterestDto(
                parcel.readString()!!,
                parcel.readString()!!
            )

            public override fun newArray(size: Int): Array<AccountUserSettingsInterestDto?> =
                    arrayOfNulls(size)
        }
    }
}
