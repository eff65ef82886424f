package com.vk.api.generated.educationMembership.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "list" of [EducationMembershipGetInvitesResponseDto]. Nothing in this
 * tree reads its fields, so an instance keeps none: Gson skips the object's contents, and it writes
 * nothing to a parcel.
 */
class EducationMembershipInviteDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationMembershipInviteDto> = object : Parcelable.Creator<EducationMembershipInviteDto> {
            override fun createFromParcel(parcel: Parcel): EducationMembershipInviteDto = EducationMembershipInviteDto()

            override fun newArray(size: Int): Array<EducationMembershipInviteDto?> = arrayOfNulls(size)
        }
    }
}
