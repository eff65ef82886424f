/*
 * Holds two required flags and copies them through a Parcel. Each flag is written as 1 or 0 with
 * no presence flag, because neither value can be null. Both are read back in the same order, and
 * any non-zero int reads as true.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

public data class GroupsTabTabletConfigDto(
    @SerializedName("is_shown")
    public val isShown: Boolean,
    @SerializedName("can_add")
    public val canAdd: Boolean,
) : Parcelable  {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        dest.writeInt(if(isShown) 1 else 0)
        dest.writeInt(if(canAdd) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Creator<GroupsTabTabletConfigDto> = object : Creator<GroupsTabTabletConfigDto> {
            public override fun createFromParcel(parcel: Parcel): GroupsTabTabletConfigDto {
                val isShown = parcel.readInt() != 0
                val canAdd = parcel.readInt() != 0
                return GroupsTabTabletConfigDto(
                    isShown = isShown,
                    canAdd = canAdd,
                )
            }

            public override fun newArray(size: Int): Array<GroupsTabTabletConfigDto?> = arrayOfNulls(size)
        }
    }
}
