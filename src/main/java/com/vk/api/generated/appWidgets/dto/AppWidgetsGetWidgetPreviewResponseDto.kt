package com.vk.api.generated.appWidgets.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The preview of a community widget.
 */
@Parcelize
data class AppWidgetsGetWidgetPreviewResponseDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("code")
    val code: String? = null,
) : Parcelable
