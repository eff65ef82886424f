/*
 * Carries a delivery option's id and name from JSON and through a Parcel, written as an int and
 * then a string, and read back in that order by MarketDeliveryInfoCreator.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsMarketDeliveryInfoDto(
    @SerializedName("id")
    public val id: Int,
    @SerializedName("name")
    public val name: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    override fun toString(): String = "GroupsMarketDeliveryInfoDto(id=$id, name=$name)"

    public class MarketDeliveryInfoCreator : Parcelable.Creator<GroupsMarketDeliveryInfoDto> {
        override fun createFromParcel(parcel: Parcel): GroupsMarketDeliveryInfoDto = GroupsMarketDeliveryInfoDto(
            id = parcel.readInt(),
            name = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<GroupsMarketDeliveryInfoDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsMarketDeliveryInfoDto> = MarketDeliveryInfoCreator()
    }
}
