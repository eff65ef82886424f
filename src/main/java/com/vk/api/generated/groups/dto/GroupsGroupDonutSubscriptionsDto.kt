/*
 * Holds a group's donation subscription block, filled from the JSON keys named in the annotations,
 * and lets it pass between Android components as a Parcelable. writeToParcel flattens the fields
 * in a fixed order, and CREATOR.createFromParcel reads them back in that same order. The nested
 * buttons, friends, statistics and levels are handed to their own writeToParcel and CREATOR. Each
 * nullable object or list is preceded by an int marker: 0 means null and 1 means present. Each
 * list also writes its size before its items, so changing the order on one side only would
 * misalign every later read.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.vk.api.generated.users.dto.UsersUserDonatedFriendDto

data class GroupsGroupDonutSubscriptionsDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("about_button")
    val aboutButton: BaseLinkButtonDto? = null,
    @SerializedName("admin_button")
    val adminButton: BaseLinkButtonDto? = null,
    @SerializedName("friends")
    val friends: List<UsersUserDonatedFriendDto>? = null,
    @SerializedName("statistics")
    val statistics: List<GroupsGroupDonutSubscriptionsStatisticDto>? = null,
    @SerializedName("levels")
    val levels: List<GroupsGroupDonutSubscriptionsLevelDto>? = null
) : Parcelable

{
    // Returns 0, so this type declares no special contents such as file descriptors in its parcel.
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(subtitle)
        writeString(description)
        // A null button writes only the 0 marker. A present one writes 1 followed by its own
        // fields, which the reader mirrors at the aboutButton argument.
        if (aboutButton == null) writeInt(0) else { writeInt(1); aboutButton.writeToParcel(this, flags) }
        if (adminButton == null) writeInt(0) else { writeInt(1); adminButton.writeToParcel(this, flags) }
        if (friends == null) writeInt(0) else {
            writeInt(1)
            // The size goes before the items so the reader can loop exactly that many times. Two
            // friends give 1, 2 and then both items. An empty list gives 1, 0 and reads back as an
            // empty list, not as null.
            writeInt(friends.size)
            for (item in friends) item.writeToParcel(this, flags)
        }
        if (statistics == null) writeInt(0) else {
            writeInt(1)
            writeInt(statistics.size)
            for (item in statistics) item.writeToParcel(this, flags)
        }
        if (levels == null) writeInt(0) else {
            writeInt(1)
            writeInt(levels.size)
            for (item in levels) item.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupsGroupDonutSubscriptionsDto> {
        /**
         * Named arguments are evaluated in the order written here, which matches the write order.
         * title uses !! because the writer always stores a non-null string in that slot.
         */
        override fun createFromParcel(parcel: Parcel): GroupsGroupDonutSubscriptionsDto = GroupsGroupDonutSubscriptionsDto(
        title = parcel.readString()!!,
        subtitle = parcel.readString(),
        description = parcel.readString(),
        aboutButton = if (parcel.readInt() == 0) null else BaseLinkButtonDto.CREATOR.createFromParcel(parcel),
        adminButton = if (parcel.readInt() == 0) null else BaseLinkButtonDto.CREATOR.createFromParcel(parcel),
        friends = if (parcel.readInt() == 0) null else {
            // This count comes straight after the 1 marker. It sets both the list's starting
            // capacity and the number of items read.
            val size = parcel.readInt()
            val list = ArrayList<UsersUserDonatedFriendDto>(size)
            for (i in 0 until size) list.add(UsersUserDonatedFriendDto.CREATOR.createFromParcel(parcel))
            list
        },
        statistics = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<GroupsGroupDonutSubscriptionsStatisticDto>(size)
            for (i in 0 until size) list.add(GroupsGroupDonutSubscriptionsStatisticDto.CREATOR.createFromParcel(parcel))
            list
        },
        levels = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<GroupsGroupDonutSubscriptionsLevelDto>(size)
            for (i in 0 until size) list.add(GroupsGroupDonutSubscriptionsLevelDto.CREATOR.createFromParcel(parcel))
            list
        }
        )
        /**
         * Supplies a null-filled array of the requested size, as Parcelable.Creator requires for
         * array unparceling.
         */
        override fun newArray(size: Int): Array<GroupsGroupDonutSubscriptionsDto?> = arrayOfNulls(size)
    }
}
