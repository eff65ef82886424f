package com.vk.api.generated.base.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A country by id and title.
 */
@Parcelize
data class BaseCountryDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
) : Parcelable
