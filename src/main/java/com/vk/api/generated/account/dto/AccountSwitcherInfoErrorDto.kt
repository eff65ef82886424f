/*
 * Carries an error entry with an index, a code and a description, mapped from JSON by Gson. It
 * flattens the entry into an Android Parcel as index, code, description, and createFromParcel
 * reads it back in that same order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AccountSwitcherInfoErrorDto(
    @SerializedName("index")
    public val index: Int,
    @SerializedName("code")
    public val code: Int,
    @SerializedName("description")
    public val description: String
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeInt(code)
        dest.writeString(description)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountSwitcherInfoErrorDto> = object :
                Parcelable.Creator<AccountSwitcherInfoErrorDto> {
            public override fun createFromParcel(parcel: Parcel): AccountSwitcherInfoErrorDto =
                    AccountSwitcherInfoErrorDto(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )

            public override fun newArray(size: Int): Array<AccountSwitcherInfoErrorDto?> =
                    arrayOfNulls(size)
        }
    }
}
