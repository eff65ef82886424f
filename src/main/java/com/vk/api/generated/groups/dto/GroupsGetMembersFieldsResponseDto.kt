/*
 * Holds one page of group members from a JSON response, made of a count, the member items and an
 * optional nextFrom string, and copies it through a Parcel. The parcel layout is count, the item
 * list size, the items, then nextFrom, and createFromParcel reads them back in exactly that order.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsGetMembersFieldsResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<GroupsUserXtrRoleDto>,
    @SerializedName("next_from")
    private val nextFrom: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Count is written first, so the reader's first readInt must be count.
            writeInt(count)
            // The list is written as its size followed by the bare elements
            writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
            // Parcel writes null strings itself and readString returns them as null, so nextFrom
            // needs no presence flag.
            writeString(nextFrom)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsGetMembersFieldsResponseDto> =
            object : Parcelable.Creator<GroupsGetMembersFieldsResponseDto> {
                override fun createFromParcel(parcel: Parcel):
                        GroupsGetMembersFieldsResponseDto = with(parcel)
                {
                    GroupsGetMembersFieldsResponseDto(
                        count = readInt(),
                        items = run {
                            // Items is never null, so no flag comes before the size; a size of 0
                            // gives an empty list and a size of 3 reads three members.
                            val size = readInt()
                            val list = ArrayList<GroupsUserXtrRoleDto>(size)
                            repeat(size) { list.add(GroupsUserXtrRoleDto.CREATOR.createFromParcel(parcel)) }
                            list
                        },
                        nextFrom = readString(),
                    )
                }

                override fun newArray(size: Int): Array<GroupsGetMembersFieldsResponseDto?> =
                    arrayOfNulls(size)
            }
    }
}
