/*
 * Holds a profile's contact details. There are two phone entries, a city, a country and a website,
 * and every one may be absent. The class can be passed through a Parcel. Each nested object is
 * written by its own writeToParcel, after a 0/1 presence flag. The website uses writeString, which
 * can carry null directly, so it needs no flag. createFromParcel mirrors that exact sequence.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class AccountContactInfoDto(
    @SerializedName("additional_phone")
    private val additionalPhone: AccountContactInfoPhoneDto? = null,
    @SerializedName("city")
    private val city: AccountHomeItemDto? = null,
    @SerializedName("country")
    private val country: AccountHomeItemDto? = null,
    @SerializedName("mobile_phone")
    private val mobilePhone: AccountContactInfoPhoneDto? = null,
    @SerializedName("website")
    private val website: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * The nested objects are compared with their own equals, and two nulls count as equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountContactInfoDto) return false

        if (additionalPhone != other.additionalPhone) return false
        if (city != other.city) return false
        if (country != other.country) return false
        if (mobilePhone != other.mobilePhone) return false
        if (website != other.website) return false

        return true
    }

    /**
     * Any null field adds 0 to the hash, so an instance with every field null hashes to 0.
     */
    public override fun hashCode(): Int {
        var result = additionalPhone.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + mobilePhone.hashCode()
        result = 31 * result + website.hashCode()
        return result
    }

    public override fun toString(): String = buildString {
        append("AccountContactInfoDto(")
        append("additionalPhone=").append(additionalPhone).append(", ")
        append("city=").append(city).append(", ")
        append("country=").append(country).append(", ")
        append("mobilePhone=").append(mobilePhone).append(", ")
        append("website=").append(website).append(")")
    }

    /**
     * The fixed order is additionalPhone, city, country, mobilePhone, then website. Each nested
     * object is written only after a flag of 1. A null object leaves just a 0.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        if (additionalPhone == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            additionalPhone.writeToParcel(dest, flags)
        }
        if (city == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            city.writeToParcel(dest, flags)
        }
        if (country == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            country.writeToParcel(dest, flags)
        }
        if (mobilePhone == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mobilePhone.writeToParcel(dest, flags)
        }
        // writeString stores null itself, so the website needs no flag.
        dest.writeString(website)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountContactInfoDto> = object
            : Parcelable.Creator<AccountContactInfoDto> {
            // The flag must be read before the nested CREATOR reads that object's values. city and
            // country share a type, so swapping their order here would not fail; it would silently
            // exchange the two values.
            public override fun createFromParcel(parcel: Parcel): AccountContactInfoDto = AccountContactInfoDto(
                additionalPhone = if (parcel.readInt() == 0) null else
                    AccountContactInfoPhoneDto.CREATOR.createFromParcel(parcel),
                city = if (parcel.readInt() == 0) null else
                    AccountHomeItemDto.CREATOR.createFromParcel(parcel),
                country = if (parcel.readInt() == 0) null else
                    AccountHomeItemDto.CREATOR.createFromParcel(parcel),
                mobilePhone = if (parcel.readInt() == 0) null else
                    AccountContactInfoPhoneDto.CREATOR.createFromParcel(parcel),
                website = parcel.readString(),
            )

            public override fun newArray(size: Int): Array<AccountContactInfoDto?> = arrayOfNulls(size)
        }
    }
}
