/*
 * Holds optional ban details for a group: a comment, an end date, a reason and a list of geo
 * blocks, each of which may be missing from the JSON. writeToParcel writes them in a fixed order.
 * The comment is a plain string, the end date is a flag and an int, the reason is a flag and its
 * own body, and the geo blocks are a flag, a size and the element bodies. createFromParcel reads
 * the same sequence back. Any change to one side must be made on the other.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsGroupBanInfoDto(
    @SerializedName("comment")
    private val comment: String? = null,
    @SerializedName("end_date")
    private val endDate: Int? = null,
    @SerializedName("reason")
    private val reason: GroupsBanInfoReasonDto? = null,
    @SerializedName("geo_blocks")
    private val geoBlocks: List<GroupsGroupBanInfoGeoBlockDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(comment)
            // A nullable Int cannot go through writeInt on its own, so a 0/1 flag comes first: a
            // null end date writes a single 0, and an end date of 5 writes 1 and then 5.
            when (val v = endDate) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(v)
                }
            }
            when (val v = reason) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // The reason writes its own fields, and the reader hands the parcel to
                    // GroupsBanInfoReasonDto.CREATOR only after seeing flag 1.
                    v.writeToParcel(dest, flags)
                }
            }
            // The list is written as a presence flag, its size and then the bare elements
            when (val v = geoBlocks) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(v.size)
                    v.forEach { it.writeToParcel(dest, flags) }
                }
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsGroupBanInfoDto> =
            object : Parcelable.Creator<GroupsGroupBanInfoDto> {
                override fun createFromParcel(parcel: Parcel): GroupsGroupBanInfoDto = with(parcel)
                {
                    GroupsGroupBanInfoDto(
                        comment = readString(),
                        endDate = when (readInt()) {
                            0 -> null
                            else -> {
                                readInt()
                            }
                        },
                        reason = when (readInt()) {
                            0 -> null
                            else -> {
                                GroupsBanInfoReasonDto.CREATOR.createFromParcel(parcel)
                            }
                        },
                        geoBlocks = when (readInt()) {
                            0 -> null
                            else -> {
                                // Example: two geo blocks were written as 1, 2 and two bodies, so
                                // the size reads as 2 and the loop reads two blocks.
                                val size = readInt()
                                val list = ArrayList<GroupsGroupBanInfoGeoBlockDto>(size)
                                repeat(size) {
                                    list.add(GroupsGroupBanInfoGeoBlockDto.CREATOR.createFromParcel(parcel))
                                }
                                list
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<GroupsGroupBanInfoDto?> = arrayOfNulls(size)
            }
    }
}
