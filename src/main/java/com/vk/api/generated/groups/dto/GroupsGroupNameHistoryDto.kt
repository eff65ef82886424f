/*
 * Holds a has-more flag and an optional list of name-history actions, read from JSON by Gson
 * through the SerializedName keys and carried across Android Parcels. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsGroupNameHistoryDto(
    @SerializedName("has_more")
    val hasMore: Boolean,
    @SerializedName("history")
    val history: List<GroupsGroupNameHistoryActionDto>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as an int, 1 for true and 0 for false, and the reader treats any nonzero
        // int as true.
        parcel.writeInt(if (hasMore) 1 else 0)
        // Nullable list: presence flag, then size and each item
        if (history == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(history.size)
            for (item in history) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupsGroupNameHistoryDto> {
        override fun createFromParcel(parcel: Parcel) =
            GroupsGroupNameHistoryDto(parcel)

        override fun newArray(size: Int): Array<GroupsGroupNameHistoryDto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Kotlin evaluates these named arguments top to bottom, so hasMore's int is read before the
     * list's presence flag, matching the write order.
     */
    private constructor(parcel: Parcel) : this(
        hasMore = parcel.readInt() != 0,
        history = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<GroupsGroupNameHistoryActionDto>(size)
            repeat(size) {
                list.add(GroupsGroupNameHistoryActionDto.CREATOR.createFromParcel(parcel))
            }
            list
        }
    )
}
