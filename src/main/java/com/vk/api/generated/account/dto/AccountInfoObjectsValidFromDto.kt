/*
 * Holds two optional integers mapped from the JSON keys discover_posts and discover_categories and
 * carries them across Android Parcels. Each field is written as a presence flag and then, when
 * present, its value; createFromParcel must read them back in the same order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AccountInfoObjectsValidFromDto(
    @SerializedName("discover_posts")
    private val discoverPosts: Int? = null,
    @SerializedName("discover_categories")
    private val discoverCategories: Int? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // A null field is written as the single int 0. A value such as 5 is written as the two
        // ints 1 and 5, so the reader knows whether to read a second int.
        if (discoverPosts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(discoverPosts)
        }
        if (discoverCategories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(discoverCategories)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountInfoObjectsValidFromDto> = object :
                Parcelable.Creator<AccountInfoObjectsValidFromDto> {
            public override fun createFromParcel(parcel: Parcel): AccountInfoObjectsValidFromDto =
                    AccountInfoObjectsValidFromDto(discoverPosts=if (parcel.readInt() == 0) null else parcel.readInt(),
                    discoverCategories=if (parcel.readInt() == 0) null else parcel.readInt())

            public override fun newArray(size: Int): Array<AccountInfoObjectsValidFromDto?> =
                    arrayOfNulls(size)
        }
    }
}
