package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An e-mail address on the identity card.
 */
@Parcelize
data class IdentityEmailDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("label")
    val label: IdentityLabelDto,
    @SerializedName("email")
    val email: String,
) : Parcelable
