/*
 * Carries two optional lists of Long ids, allowed and excluded, which Gson maps from JSON and
 * which pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must agree field by field, allowed before excluded, because the Parcel
 * holds no field names.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AccountPrivacySettingValueListDto(
    @SerializedName("allowed")
    private val allowed: List<Long>? = null,
    @SerializedName("excluded")
    private val excluded: List<Long>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (allowed == null) {
            dest.writeInt(0)
        } else {
            // Each present list is written as a flag of 1, its size, then its values, so [5, 7]
            // becomes 1, 2, 5, 7. A null list is the single int 0, which keeps null and an empty
            // list distinct.
            dest.writeInt(1)
            dest.writeInt(allowed.size)
            allowed.forEach { dest.writeLong(it) }
        }
        if (excluded == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(excluded.size)
            excluded.forEach { dest.writeLong(it) }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountPrivacySettingValueListDto> = object :
            Parcelable.Creator<AccountPrivacySettingValueListDto> {
            override fun createFromParcel(parcel: Parcel): AccountPrivacySettingValueListDto =
                AccountPrivacySettingValueListDto(
                allowed = if (parcel.readInt() == 0) null else buildList {
                    // The size read here tells repeat how many longs belong to this list, so the
                    // excluded flag is read from the correct position.
                    repeat(parcel.readInt()) {
                        add(parcel.readLong())
                    }
                },
                excluded = if (parcel.readInt() == 0) null else buildList {
                    repeat(parcel.readInt()) {
                        add(parcel.readLong())
                    }
                },
            )

            override fun newArray(size: Int): Array<AccountPrivacySettingValueListDto?> = arrayOfNulls(size)
        }
    }
}
