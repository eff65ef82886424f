/*
 * Wraps one optional nested newsfeed object from JSON and makes it Parcelable. It writes a
 * presence flag and then lets the nested object write its own fields.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Defines count of objects on page.
 */
public data class AccountInfoPageSizeDto(
    @SerializedName("newsfeed")
    private val newsfeed: AccountInfoPageSizeNewsfeedDto? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        if (newsfeed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            newsfeed.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountInfoPageSizeDto> = object :
                Parcelable.Creator<AccountInfoPageSizeDto> {
            // Reads the flag first. On a nonzero flag the nested CREATOR reads exactly the ints
            // its writeToParcel wrote, so the layouts of both classes must stay matched.
            public override fun createFromParcel(parcel: Parcel): AccountInfoPageSizeDto =
                    AccountInfoPageSizeDto(newsfeed=if (parcel.readInt() == 0) null else AccountInfoPageSizeNewsfeedDto.CREATOR.createFromParcel(parcel))

            public override fun newArray(size: Int): Array<AccountInfoPageSizeDto?> = arrayOfNulls(size)
        }
    }
}
