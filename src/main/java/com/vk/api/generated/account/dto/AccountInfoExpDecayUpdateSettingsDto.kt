package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds two optional numbers that Gson fills from JSON and that travel in a Parcel. Each value is
 * written as an int flag, followed by the value only when it is present.
 */
data class AccountInfoExpDecayUpdateSettingsDto(
    @SerializedName("base_period")
    val basePeriod: Int? = null,
    @SerializedName("inactive_progression_common_ratio")
    val inactiveProgressionCommonRatio: Float? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // each nullable value: presence flag, then the value
        if (basePeriod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(basePeriod)
        }
        if (inactiveProgressionCommonRatio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(inactiveProgressionCommonRatio)
        }
    }

    companion object CREATOR : Parcelable.Creator<AccountInfoExpDecayUpdateSettingsDto> {
        /**
         * Reads mirror the writes, flag then value for each field. For example, a null basePeriod
         * with a ratio of 1.5 writes 0, 1, 1.5 and reads back as the same pair.
         */
        override fun createFromParcel(parcel: Parcel): AccountInfoExpDecayUpdateSettingsDto = AccountInfoExpDecayUpdateSettingsDto(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readFloat()
        )

        override fun newArray(size: Int): Array<AccountInfoExpDecayUpdateSettingsDto?> = arrayOfNulls(size)
    }
}
