package com.vk.api.generated.database.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto
import kotlinx.parcelize.Parcelize

/**
 * A city with its area and region.
 */
@Parcelize
data class DatabaseCityDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("area")
    val area: String? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("important")
    val important: BaseBoolIntDto? = null,
) : Parcelable
