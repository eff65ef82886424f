/*
 * Holds two required flags and a buyer's UserId, and copies them through a Parcel. The flags are
 * written as 1 or 0 ints, and the UserId is written with writeParcelable after them.
 * createFromParcel reads the values in the same order.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

public data class GroupsTariffsDto(
    @SerializedName("is_enabled")
    public val isEnabled: Boolean,
    @SerializedName("is_activated")
    public val isActivated: Boolean,
    @SerializedName("buyer_user_id")
    public val buyerUserId: UserId,
) : Parcelable  {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        dest.writeInt(if(isEnabled) 1 else 0)
        dest.writeInt(if(isActivated) 1 else 0)
        // writeParcelable records the object's class along with its contents, so the reader can
        // rebuild it without knowing its type.
        dest.writeParcelable(buyerUserId, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Creator<GroupsTariffsDto> = object : Creator<GroupsTariffsDto> {
            public override fun createFromParcel(parcel: Parcel): GroupsTariffsDto {
                val isEnabled = parcel.readInt() != 0
                val isActivated = parcel.readInt() != 0
                // This class's class loader is used to find UserId while reading, and the !!
                // throws if a null was stored.
                val buyerUserId = parcel.readParcelable<UserId>(GroupsTariffsDto::class.java.classLoader)!!
                return GroupsTariffsDto(
                    isEnabled = isEnabled,
                    isActivated = isActivated,
                    buyerUserId = buyerUserId,
                )
            }

            public override fun newArray(size: Int): Array<GroupsTariffsDto?> = arrayOfNulls(size)
        }
    }
}
