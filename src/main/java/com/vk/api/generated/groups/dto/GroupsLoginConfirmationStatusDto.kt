/*
 * Holds two optional login-confirmation flags for a group and copies them through a Parcel as
 * presence and value int pairs. The creator reads the pairs in the order they are written,
 * canChange then isEnabled, so reordering either side shifts every later read.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsLoginConfirmationStatusDto(
    @SerializedName("can_change")
    public val canChange: Boolean? = null,
    @SerializedName("is_enabled")
    public val isEnabled: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable boolean: presence flag, then the value
        if (canChange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canChange) 1 else 0)
        }
        if (isEnabled == null) {
            dest.writeInt(0)
            // Returning here skips the value int, so a null isEnabled takes one int instead of
            // two.
            return
        }
        dest.writeInt(1)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    override fun toString(): String = "GroupsLoginConfirmationStatusDto(canChange=$canChange, isEnabled=$isEnabled)"

    public class LoginConfirmationStatusCreator : Parcelable.Creator<GroupsLoginConfirmationStatusDto> {
        override fun createFromParcel(parcel: Parcel): GroupsLoginConfirmationStatusDto =
            GroupsLoginConfirmationStatusDto(
                canChange = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isEnabled = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            )

        override fun newArray(size: Int): Array<GroupsLoginConfirmationStatusDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsLoginConfirmationStatusDto> =
            LoginConfirmationStatusCreator()
    }
}
