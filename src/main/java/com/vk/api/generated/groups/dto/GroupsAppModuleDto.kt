/*
 * Describes a block of apps with an optional total count, link, title and item list, and writes it
 * into a Parcel in this order: totalCount flag and value, appsLink, title, then items flag, count
 * and items. ModuleCreator reads the fields back in the same order. GroupsAppButtonDto embeds this
 * whole layout inside its own parcel. Each item delegates to GroupsAppModuleItemDto, so a change
 * to the item layout moves every later read.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsAppModuleDto(
    @SerializedName("total_count")
    val totalCount: Int? = null,
    @SerializedName("apps_link")
    val appsLink: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("items")
    val items: List<GroupsAppModuleItemDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    // Nullable values are written as a presence flag (0 or 1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (totalCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalCount)
        }
        dest.writeString(appsLink)
        dest.writeString(title)
        if (items == null) {
            dest.writeInt(0)
            // Returning early is correct only because items is the last field, so any field added
            // after it would also have to be written on this path.
            return
        }
        dest.writeInt(1)
        dest.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsAppModuleDto> = ModuleCreator()
    }

    public class ModuleCreator : Parcelable.Creator<GroupsAppModuleDto> {
        override fun createFromParcel(parcel: Parcel): GroupsAppModuleDto {
            val totalCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val appsLink = parcel.readString()
            val title = parcel.readString()
            // items stays null unless the flag is nonzero. Flag 1 with size 0 yields an empty
            // list.
            var items: ArrayList<GroupsAppModuleItemDto>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<GroupsAppModuleItemDto>(size)
                var i = 0
                while (i != size) {
                    // Each item consumes its own fields from the shared parcel position before the
                    // next item is read.
                    list.add(GroupsAppModuleItemDto.CREATOR.createFromParcel(parcel))
                    i++
                }
                items = list
            }
            return GroupsAppModuleDto(
                totalCount = totalCount,
                appsLink = appsLink,
                title = title,
                items = items
            )
        }

        override fun newArray(size: Int): Array<GroupsAppModuleDto?> = arrayOfNulls(size)
    }
}
