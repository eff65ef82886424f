/*
 * Wraps a single benefit description that Gson reads from the "description" key and carries it
 * through Android Parcels as one string.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsGroupDonutSubscriptionsBenefitDto(
    @SerializedName("description")
    private val description: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The parcel holds only this string, so the reader's one readString must match it.
        writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsGroupDonutSubscriptionsBenefitDto> =
            object : Parcelable.Creator<GroupsGroupDonutSubscriptionsBenefitDto> {
                override fun createFromParcel(parcel: Parcel): GroupsGroupDonutSubscriptionsBenefitDto =
                    GroupsGroupDonutSubscriptionsBenefitDto(
                        description = parcel.readString()!!
                    )

                // Gives an array of nulls of the requested size for the Parcel to fill.
                override fun newArray(size: Int): Array<GroupsGroupDonutSubscriptionsBenefitDto?> =
                    arrayOfNulls(size)
            }
    }
}
