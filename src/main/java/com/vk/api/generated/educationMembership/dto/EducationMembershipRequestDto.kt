package com.vk.api.generated.educationMembership.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "request" of [EducationMembershipGetRequestResponseDto] and "list" of
 * [EducationMembershipGetRequestsResponseDto]. Nothing in this tree reads its fields, so an
 * instance keeps none: Gson skips the object's contents, and it writes nothing to a parcel.
 */
class EducationMembershipRequestDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationMembershipRequestDto> = object : Parcelable.Creator<EducationMembershipRequestDto> {
            override fun createFromParcel(parcel: Parcel): EducationMembershipRequestDto = EducationMembershipRequestDto()

            override fun newArray(size: Int): Array<EducationMembershipRequestDto?> = arrayOfNulls(size)
        }
    }
}
