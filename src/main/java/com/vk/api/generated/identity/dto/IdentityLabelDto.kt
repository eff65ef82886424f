package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A label of a card entry: a preset one by id, or one the user named.
 */
@Parcelize
data class IdentityLabelDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String,
) : Parcelable
