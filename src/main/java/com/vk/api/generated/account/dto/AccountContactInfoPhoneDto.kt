/*
 * Pairs a phone string with its privacy setting, and both are required. The pair can be passed
 * through a Parcel: the string is written first, then the setting through its own writeToParcel.
 * createFromParcel reads them back in that order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class AccountContactInfoPhoneDto(
    @SerializedName("value")
    private val `value`: String,
    @SerializedName("privacy")
    private val privacy: AccountPrivacySettingDto,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountContactInfoPhoneDto) return false

        // Equality needs both the phone string and the privacy setting to match.
        if (value != other.value) return false
        if (privacy != other.privacy) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + privacy.hashCode()
        return result
    }

    public override fun toString(): String = buildString {
        append("AccountContactInfoPhoneDto(")
        append("value=").append(value).append(", ")
        append("privacy=").append(privacy).append(")")
    }

    /**
     * There is no presence flag here, because neither field can be null.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        dest.writeString(value)
        privacy.writeToParcel(dest, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountContactInfoPhoneDto> = object
            : Parcelable.Creator<AccountContactInfoPhoneDto> {
            // The !! check throws if the Parcel gives back a null string. A value written by
            // writeToParcel is never null, so this holds for parcels made by this class.
            public override fun createFromParcel(parcel: Parcel): AccountContactInfoPhoneDto =
                AccountContactInfoPhoneDto(
                    value = parcel.readString()!!,
                    privacy = AccountPrivacySettingDto.CREATOR.createFromParcel(parcel),
                )

            public override fun newArray(size: Int): Array<AccountContactInfoPhoneDto?> = arrayOfNulls(size)
        }
    }
}
