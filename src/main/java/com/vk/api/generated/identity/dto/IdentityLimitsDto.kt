package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * How many entries of one type the card may hold.
 */
@Parcelize
data class IdentityLimitsDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("max")
    val max: Int,
) : Parcelable
