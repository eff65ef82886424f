package com.vk.api.generated.superApp.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * What a tap on a universal widget element does; [type] names the action.
 */
@Parcelize
data class SuperAppUniversalWidgetActionDto(
    @SerializedName("type")
    val type: String
) : Parcelable
