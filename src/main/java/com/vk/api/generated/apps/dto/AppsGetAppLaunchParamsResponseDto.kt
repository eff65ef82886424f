package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The signed launch parameters of a mini app.
 */
@Parcelize
data class AppsGetAppLaunchParamsResponseDto(
    @SerializedName("launch_params")
    val launchParams: String,
) : Parcelable
