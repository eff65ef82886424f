package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A postal address on the identity card.
 */
@Parcelize
data class IdentityAddressDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("label")
    val label: IdentityLabelDto,
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("city_id")
    val cityId: Int,
    @SerializedName("full_address")
    val fullAddress: String,
    @SerializedName("postal_code")
    val postalCode: String? = null,
    @SerializedName("specified_address")
    val specifiedAddress: String,
) : Parcelable
