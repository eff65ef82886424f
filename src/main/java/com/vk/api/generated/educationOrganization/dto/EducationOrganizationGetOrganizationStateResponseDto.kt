/*
 * Reports whether an organization has an admin and a vendor; @Parcelize generates the Parcel code
 * from both properties.
 */
package com.vk.api.generated.educationOrganization.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EducationOrganizationGetOrganizationStateResponseDto(
    @SerializedName("has_admin")
    val hasAdmin: Boolean,
    @SerializedName("has_vendor")
    val hasVendor: Boolean
) : Parcelable
