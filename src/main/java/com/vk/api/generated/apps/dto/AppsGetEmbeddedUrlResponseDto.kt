package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The url to open an app by and its deep link.
 */
@Parcelize
data class AppsGetEmbeddedUrlResponseDto(
    @SerializedName("url")
    val url: String,
    @SerializedName("deep_link")
    val deepLink: String? = null,
) : Parcelable
