/*
 * Holds a page of education membership requests, made of a total count and the requests in the
 * list, for Gson parsing and Parcelable transfer. Each request is written inline after the list
 * size, with no class name or flag. Each is read back through the request CREATOR as many times as
 * that size says.
 */
package com.vk.api.generated.educationMembership.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EducationMembershipGetRequestsResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("list")
    private val list: List<EducationMembershipRequestDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<EducationMembershipGetRequestsResponseDto> {
        override fun createFromParcel(parcel: Parcel): EducationMembershipGetRequestsResponseDto {
            val count = parcel.readInt()
            // The loop stops when i equals n, so an empty list written with size 0 reads back as
            // an empty list.
            val n = parcel.readInt()
            val list = ArrayList<EducationMembershipRequestDto>(n)
            var i = 0
            while (i != n) {
                list.add(EducationMembershipRequestDto.CREATOR.createFromParcel(parcel))
                i++
            }
            return EducationMembershipGetRequestsResponseDto(
                count = count,
                list = list
            )
        }

        override fun newArray(size: Int): Array<EducationMembershipGetRequestsResponseDto?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(list.size)
        for (item in list) {
            item.writeToParcel(dest, flags)
        }
    }
}
