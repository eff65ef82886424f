package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The address added or edited, with its id.
 */
@Parcelize
data class IdentityAddressResponseDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("full_address")
    val fullAddress: String? = null,
) : Parcelable
