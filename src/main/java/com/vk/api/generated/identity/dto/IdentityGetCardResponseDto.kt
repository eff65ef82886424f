package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseCityDto
import com.vk.api.generated.base.dto.BaseCountryDto
import kotlinx.parcelize.Parcelize

/**
 * The identity card: phones, e-mails, addresses, the countries and cities they name, and the limits.
 */
@Parcelize
data class IdentityGetCardResponseDto(
    @SerializedName("phones")
    val phones: List<IdentityPhoneDto>? = null,
    @SerializedName("emails")
    val emails: List<IdentityEmailDto>? = null,
    @SerializedName("addresses")
    val addresses: List<IdentityAddressDto>? = null,
    @SerializedName("countries")
    val countries: List<BaseCountryDto>? = null,
    @SerializedName("cities")
    val cities: List<BaseCityDto>? = null,
    @SerializedName("limits")
    val limits: List<IdentityLimitsDto>? = null,
) : Parcelable
