package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The link other users join a started call by.
 */
@Parcelize
data class AppsStartCallResponseDto(
    @SerializedName("join_link")
    val joinLink: String,
) : Parcelable
