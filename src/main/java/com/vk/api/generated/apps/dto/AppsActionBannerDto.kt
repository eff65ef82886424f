package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto
import kotlinx.parcelize.Parcelize

/**
 * The banner shown in an app's action menu.
 */
@Parcelize
data class AppsActionBannerDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("image")
    val image: List<BaseImageDto>? = null,
) : Parcelable
