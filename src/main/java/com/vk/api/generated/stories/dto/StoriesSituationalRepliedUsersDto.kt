/*
 * Describes a set of users who replied, with two optional totals and an optional list of UserId
 * values, read from JSON by Gson and carried in Android Parcels. writeToParcel emits each field in
 * declaration order behind a presence flag. createFromParcel must read them back in exactly that
 * order, because a Parcel stores no field names.
 */
package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

data class StoriesSituationalRepliedUsersDto(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("friends_count")
    val friendsCount: Int? = null,
    @SerializedName("items")
    val items: List<UserId>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (count == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(count)
        }
        if (friendsCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(friendsCount)
        }
        if (items == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size goes before the elements so the reader knows how many parcelables to read.
            // An empty list writes flag 1 and size 0, and it reads back as an empty list, not
            // null.
            writeInt(items.size)
            for (item in items) {
                writeParcelable(item, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesSituationalRepliedUsersDto> = object : Parcelable.Creator<StoriesSituationalRepliedUsersDto> {
            override fun createFromParcel(parcel: Parcel): StoriesSituationalRepliedUsersDto = with(parcel) {
                val count = if (readInt() == 0) null else readInt()
                val friendsCount = if (readInt() == 0) null else readInt()
                // The unchecked cast turns the ArrayList<UserId?> into List<UserId>? without
                // checking any element for null.
                @Suppress("UNCHECKED_CAST")
                val items = (if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    val list = ArrayList<UserId?>(size)
                    repeat(size) {
                        // The DTO's class loader is passed so that the stored UserId class can be
                        // resolved. Each element is read as nullable.
                        list.add(readParcelable<UserId>(StoriesSituationalRepliedUsersDto::class.java.classLoader))
                    }
                    list
                }) as List<UserId>?
                StoriesSituationalRepliedUsersDto(
                    count = count,
                    friendsCount = friendsCount,
                    items = items,
                )
            }

            override fun newArray(size: Int): Array<StoriesSituationalRepliedUsersDto?> = arrayOfNulls(size)
        }
    }
}
