/*
 * Describes a named toggle with an enabled flag, an optional string value and two optional integer
 * ids, filled by Gson from JSON and copied through Android Parcels. The two ids are private but
 * are still written and read, so a parceled copy keeps them. writeToParcel and createFromParcel
 * share one field order, and changing either one alone misaligns every later read.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AccountToggleDto(
    @SerializedName("enabled")
    public val enabled: Boolean,
    @SerializedName("name")
    public val name: String,
    @SerializedName("value")
    public val `value`: String? = null,
    @SerializedName("experiment_id")
    private val experimentId: Int? = null,
    @SerializedName("ab_group_id")
    private val abGroupId: Int? = null
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // enabled is written as 1 or 0 and restored by comparing the read Int with 0.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(name)
        // value may be null and needs no presence flag, because Parcel.writeString records null
        // and readString returns it.
        dest.writeString(value)
        if (experimentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(experimentId)
        }
        if (abGroupId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(abGroupId)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountToggleDto> = object :
                Parcelable.Creator<AccountToggleDto> {
            public override fun createFromParcel(parcel: Parcel): AccountToggleDto =
                    AccountToggleDto(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
            )

            public override fun newArray(size: Int): Array<AccountToggleDto?> = arrayOfNulls(size)
        }
    }
}
