package com.vk.api.generated.educationMembership.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "positions" of [EducationMembershipRoleDto]. Nothing in this tree
 * reads its fields, so an instance keeps none: Gson skips the object's contents, and it writes
 * nothing to a parcel.
 */
class EducationMembershipPositionDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationMembershipPositionDto> = object : Parcelable.Creator<EducationMembershipPositionDto> {
            override fun createFromParcel(parcel: Parcel): EducationMembershipPositionDto = EducationMembershipPositionDto()

            override fun newArray(size: Int): Array<EducationMembershipPositionDto?> = arrayOfNulls(size)
        }
    }
}
