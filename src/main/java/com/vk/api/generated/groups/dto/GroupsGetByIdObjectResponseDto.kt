/*
 * Holds the groups and profiles lists of a group lookup response, which Gson fills from the JSON
 * keys named in the annotations, and copies them through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel share one fixed layout: groups first, then profiles. Each element is
 * written by its own writeToParcel and read back by its type's CREATOR. If one side changes
 * without the other, every later read is misaligned.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsGetByIdObjectResponseDto(
    @SerializedName("groups")
    public val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("profiles")
    private val profiles: List<GroupsProfileItemDto>? = null,
) : Parcelable {
    /**
     * Returns 0 because the object reports no special contents, such as file descriptors, to the
     * Parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Each list is written as a presence flag, its size and then the bare elements
            when (val v = groups) {
                // A null list writes only the 0 flag, while an empty list writes 1 and then 0, so
                // null and empty stay distinct after a round trip.
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(v.size)
                    // Elements carry no type header, so the reader must know the element type
                    // ahead of time; flags are passed through unchanged.
                    v.forEach { it.writeToParcel(dest, flags) }
                }
            }
            when (val v = profiles) {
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
        public val CREATOR: Parcelable.Creator<GroupsGetByIdObjectResponseDto> =
            object : Parcelable.Creator<GroupsGetByIdObjectResponseDto> {
                override fun createFromParcel(parcel: Parcel): GroupsGetByIdObjectResponseDto =
                    with(parcel) {
                        GroupsGetByIdObjectResponseDto(
                            groups = when (readInt()) {
                                0 -> null
                                else -> {
                                    // Example: two groups were written as 1, 2 and two group
                                    // bodies, so the flag reads as 1, the size as 2 and the loop
                                    // reads two bodies.
                                    val size = readInt()
                                    val list = ArrayList<GroupsGroupFullDto>(size)
                                    repeat(size) { list.add(GroupsGroupFullDto.CREATOR.createFromParcel(parcel)) }
                                    list
                                }
                            },
                            profiles = when (readInt()) {
                                0 -> null
                                else -> {
                                    val size = readInt()
                                    val list = ArrayList<GroupsProfileItemDto>(size)
                                    repeat(size) { list.add(GroupsProfileItemDto.CREATOR.createFromParcel(parcel)) }
                                    list
                                }
                            }
                        )
                    }

                override fun newArray(size: Int): Array<GroupsGetByIdObjectResponseDto?> =
                    arrayOfNulls(size)
            }
    }
}
