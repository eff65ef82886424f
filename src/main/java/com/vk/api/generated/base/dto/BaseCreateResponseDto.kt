package com.vk.api.generated.base.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The id of the object a method created.
 */
@Parcelize
data class BaseCreateResponseDto(
    @SerializedName("id")
    val id: Int,
) : Parcelable
