/*
 * Holds an item's id and an optional expiry value that Gson fills from the "id" and "expires_date"
 * JSON keys, and copies them through Android Parcels. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AccountSubscriptionsItemsInfoDto(
    @SerializedName("id")
    public val id: Int,
    @SerializedName("expires_date")
    public val expiresDate: Int? = null
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // A nullable Int goes out as a presence flag followed by the value. Null writes [id, 0],
        // while 42 writes [id, 1, 42], and the reader takes the next Int only when the flag is
        // nonzero.
        if (expiresDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(expiresDate)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountSubscriptionsItemsInfoDto> = object :
                Parcelable.Creator<AccountSubscriptionsItemsInfoDto> {
            public override fun createFromParcel(parcel: Parcel): AccountSubscriptionsItemsInfoDto =
                    AccountSubscriptionsItemsInfoDto(
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
            )

            public override fun newArray(size: Int): Array<AccountSubscriptionsItemsInfoDto?> =
                    arrayOfNulls(size)
        }
    }
}
