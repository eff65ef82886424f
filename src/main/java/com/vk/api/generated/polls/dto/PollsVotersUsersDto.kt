/*
 * Holds an optional voter count and an optional list of user ids, and moves them through an
 * Android `Parcel`. Each field is written behind a 0/1 presence int, and the list also carries its
 * size. `CREATOR` reads them back in the same order.
 */
package com.vk.api.generated.polls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * A null `count` stays distinct from 0 and a null `items` from an empty list, both in memory and
 * in the parcel.
 */
public data class PollsVotersUsersDto(
    @SerializedName("count")
    private val count: Int? = null,
    @SerializedName("items")
    private val items: List<UserId>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // With count=5 the parcel holds 1,5; with count=null it holds just 0.
            dest.writeInt(count)
        }
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            for (item in items) {
                // Each `UserId` is written as a Parcelable, so elements are assumed non-null.
                dest.writeParcelable(item, flags)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollsVotersUsersDto) return false
        // Null fields compare equal only to null.
        if (count != other.count) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0 to the hash.
        var result = count?.hashCode() ?: 0
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PollsVotersUsersDto(count=$count, items=$items)"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PollsVotersUsersDto> = object : Parcelable.Creator<PollsVotersUsersDto>
                {
            // The first `let` reads the count marker and value. The second reads the list marker,
            // then the size, then that many `UserId` values, each forced with `!!`, so a null
            // element in the parcel throws `NullPointerException`.
            override fun createFromParcel(parcel: Parcel): PollsVotersUsersDto = PollsVotersUsersDto(parcel.readInt().let { if (it == 0) null else parcel.readInt() }, parcel.readInt().let {
                    if (it == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val items = ArrayList<UserId>(size)
                        for (i in 0 until size) {
                            items += parcel.readParcelable<UserId>(PollsVotersUsersDto::class.java.classLoader)!!
                        }
                        items
                    }
                })

            // Returns an array of nulls of the given length.
            override fun newArray(size: Int): Array<PollsVotersUsersDto?> = arrayOfNulls(size)
        }
    }
}
