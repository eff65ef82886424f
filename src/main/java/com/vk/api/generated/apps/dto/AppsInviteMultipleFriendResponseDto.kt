package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The friends the invitation went to.
 */
@Parcelize
data class AppsInviteMultipleFriendResponseDto(
    @SerializedName("success")
    val success: List<Int>? = null,
) : Parcelable
