/*
 * Holds three optional values, a count and two flags, and copies them through a Parcel. Each value
 * is written as a presence flag, 0 for null and 1 for present, followed by its int, and
 * createFromParcel reads them back in the same order. GroupsTabSettingsDto writes and reads this
 * object inside its own parcel, so changing the order here also changes what that class reads.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

public data class GroupsTabSpecialValuesDto(
    @SerializedName("co_owner_invitations_count")
    public val coOwnerInvitationsCount: Int? = null,
    @SerializedName("has_subscription")
    public val hasSubscription: Boolean? = null,
    @SerializedName("has_one_time")
    public val hasOneTime: Boolean? = null,
) : Parcelable  {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        if(coOwnerInvitationsCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A count of 3 writes the pair 1, 3.
            dest.writeInt(coOwnerInvitationsCount)
        }
        if(hasSubscription == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // true writes 1, 1 and false writes 1, 0, so a present false is still told apart from
            // null.
            dest.writeInt(if(hasSubscription) 1 else 0)
        }
        if(hasOneTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if(hasOneTime) 1 else 0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Creator<GroupsTabSpecialValuesDto> = object : Creator<GroupsTabSpecialValuesDto> {
            public override fun createFromParcel(parcel: Parcel): GroupsTabSpecialValuesDto {
                // The flag is read first, and the count is read only when the flag is non-zero.
                val coOwnerInvitationsCount = if(parcel.readInt() == 0) null else parcel.readInt()
                val hasSubscription = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                val hasOneTime = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                return GroupsTabSpecialValuesDto(
                    coOwnerInvitationsCount = coOwnerInvitationsCount,
                    hasSubscription = hasSubscription,
                    hasOneTime = hasOneTime,
                )
            }

            public override fun newArray(size: Int): Array<GroupsTabSpecialValuesDto?> = arrayOfNulls(size)
        }
    }
}
