/*
 * Pairs a required code and text with a list of GroupsLinksItemDto and moves all of it through an
 * Android Parcel. The writer emits the two strings, then the count, then each item through the
 * item's own writeToParcel. createFromParcel reads in the same order and delegates each item to
 * GroupsLinksItemDto.CREATOR, so item bytes sit back to back with no separators.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsTrustMarksLinksDto(
    @SerializedName("code")
    private val code: String,
    @SerializedName("text")
    private val text: String,
    @SerializedName("links_item")
    private val linksItem: List<GroupsLinksItemDto>,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(code)
        writeString(text)
        // size-prefixed list of items
        writeInt(linksItem.size)
        for (item in linksItem) {
            item.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsTrustMarksLinksDto> = object :
                Parcelable.Creator<GroupsTrustMarksLinksDto> {
            override fun createFromParcel(parcel: Parcel): GroupsTrustMarksLinksDto {
                val code = parcel.readString()!!
                val text = parcel.readString()!!
                val size = parcel.readInt()
                val linksItem = ArrayList<GroupsLinksItemDto>(size)
                var i = 0
                // With two items the parcel holds 2 followed by both items' bytes, so this runs
                // twice; a count of 0 skips the loop and gives an empty list.
                while (i != size) {
                    linksItem.add(GroupsLinksItemDto.CREATOR.createFromParcel(parcel))
                    i++
                }
                return GroupsTrustMarksLinksDto(code, text, linksItem)
            }

            override fun newArray(size: Int): Array<GroupsTrustMarksLinksDto?> = arrayOfNulls(size)
        }
    }
}
