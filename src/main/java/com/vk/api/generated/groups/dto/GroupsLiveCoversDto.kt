/*
 * Holds a group's live-cover settings, read from JSON through the Gson field names, and copies
 * them through an Android Parcel. writeToParcel and LiveCoversCreator must use the same order: an
 * int for isEnabled, a presence int plus an optional value int for isScalable, then the story id
 * list.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsLiveCoversDto(
    @SerializedName("is_enabled")
    public val isEnabled: Boolean,
    @SerializedName("is_scalable")
    public val isScalable: Boolean? = null,
    @SerializedName("story_ids")
    public val storyIds: List<String>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as ints, 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isEnabled) 1 else 0)
        // Nullable boolean: presence flag, then the value
        if (isScalable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isScalable) 1 else 0)
        }
        dest.writeStringList(storyIds)
    }

    override fun toString(): String = "GroupsLiveCoversDto(isEnabled=$isEnabled, isScalable=$isScalable, storyIds=$storyIds)"

    public class LiveCoversCreator : Parcelable.Creator<GroupsLiveCoversDto> {
        override fun createFromParcel(parcel: Parcel): GroupsLiveCoversDto = GroupsLiveCoversDto(
            isEnabled = parcel.readInt() != 0,
            isScalable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            storyIds = parcel.createStringArrayList(),
        )

        override fun newArray(size: Int): Array<GroupsLiveCoversDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsLiveCoversDto> = LiveCoversCreator()
    }
}
