package com.vk.api.generated.vkidmail.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Whether a mail account is blocked and whether it can be unblocked.
 */
@Parcelize
data class VkidmailUserBlockStatusResponseDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("can_unblock")
    val canUnblock: Boolean,
) : Parcelable
