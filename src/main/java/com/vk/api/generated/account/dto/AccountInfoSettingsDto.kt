/*
 * Holds one named setting with available and forced flags and an optional string value. It is
 * parcelled in a fixed order: the two booleans as ints, then the name's own data, then the string.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AccountInfoSettingsDto(
    /**
     * Availability of changing
     */
    @SerializedName("available")
    private val available: Boolean,
    @SerializedName("forced")
    private val forced: Boolean,
    /**
     * Name of changeable
     */
    @SerializedName("name")
    private val name: AccountInfoSettingsNameDto,
    @SerializedName("value")
    private val value: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        dest.writeInt(if (available) 1 else 0)
        dest.writeInt(if (forced) 1 else 0)
        // name is non-null, so it is written without a presence flag, and createFromParcel always
        // expects its data at this position.
        name.writeToParcel(dest, flags)
        // Parcel.writeString accepts null and readString returns it as null, so value needs no
        // separate presence flag.
        dest.writeString(value)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountInfoSettingsDto> = object :
                Parcelable.Creator<AccountInfoSettingsDto> {
            public override fun createFromParcel(parcel: Parcel): AccountInfoSettingsDto =
                    AccountInfoSettingsDto(available=parcel.readInt() != 0, forced=parcel.readInt() != 0,
                    name=AccountInfoSettingsNameDto.CREATOR.createFromParcel(parcel),
                    value=parcel.readString())

            public override fun newArray(size: Int): Array<AccountInfoSettingsDto?> = arrayOfNulls(size)
        }
    }
}
