/*
 * Wraps one page of education membership invites, made of a total count and the invites in the
 * list, for Gson parsing and Parcelable transfer. The list is written as its size followed by each
 * invite inline through its own writeToParcel. It is read back by calling the invite CREATOR that
 * many times.
 */
package com.vk.api.generated.educationMembership.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EducationMembershipGetInvitesResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("list")
    private val list: List<EducationMembershipInviteDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<EducationMembershipGetInvitesResponseDto> {
        override fun createFromParcel(parcel: Parcel): EducationMembershipGetInvitesResponseDto {
            // count comes from the response and is kept separately from n, which is the number of
            // invites actually parceled, so the two can differ.
            val count = parcel.readInt()
            val n = parcel.readInt()
            val list = ArrayList<EducationMembershipInviteDto>(n)
            var i = 0
            while (i != n) {
                list.add(EducationMembershipInviteDto.CREATOR.createFromParcel(parcel))
                i++
            }
            return EducationMembershipGetInvitesResponseDto(
                count = count,
                list = list
            )
        }

        override fun newArray(size: Int): Array<EducationMembershipGetInvitesResponseDto?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(list.size)
        for (item in list) {
            item.writeToParcel(dest, flags)
        }
    }
}
