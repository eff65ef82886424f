package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The signed launch data of a mini app.
 */
@Parcelize
data class AppsGetSecretHashResponseDto(
    @SerializedName("sign")
    val sign: String,
    @SerializedName("app_id")
    val appId: Int,
    @SerializedName("signed_launch")
    val signedLaunch: String? = null,
    @SerializedName("api_channel")
    val apiChannel: String? = null,
) : Parcelable
