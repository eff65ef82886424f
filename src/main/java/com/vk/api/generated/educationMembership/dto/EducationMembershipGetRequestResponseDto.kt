/*
 * Wraps a single education membership request for Gson parsing and Parcelable transfer. The
 * request is written inline with no presence flag, and reading builds it through the request's
 * CREATOR.
 */
package com.vk.api.generated.educationMembership.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EducationMembershipGetRequestResponseDto(
    @SerializedName("request")
    private val request: EducationMembershipRequestDto
) : Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<EducationMembershipGetRequestResponseDto> {
        override fun createFromParcel(parcel: Parcel): EducationMembershipGetRequestResponseDto {
            val request = EducationMembershipRequestDto.CREATOR.createFromParcel(parcel)
            return EducationMembershipGetRequestResponseDto(
                request = request
            )
        }

        override fun newArray(size: Int): Array<EducationMembershipGetRequestResponseDto?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Unlike writeParcelable, this writes no class name, so the reader must know the next
        // bytes hold a request.
        request.writeToParcel(dest, flags)
    }
}
