package com.vk.api.generated.superApp.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An image of a universal widget: its sizes and how it is drawn.
 */
@Parcelize
data class SuperAppUniversalWidgetImageBlockDto(
    @SerializedName("items")
    val items: List<SuperAppUniversalWidgetImageItemDto>,
    @SerializedName("style")
    val style: SuperAppUniversalWidgetImageStyleDto? = null
) : Parcelable
