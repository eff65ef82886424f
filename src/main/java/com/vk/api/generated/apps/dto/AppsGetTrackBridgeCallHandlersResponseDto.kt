package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The bridge methods whose calls are tracked.
 */
@Parcelize
data class AppsGetTrackBridgeCallHandlersResponseDto(
    @SerializedName("handlers")
    val handlers: List<String>,
) : Parcelable
