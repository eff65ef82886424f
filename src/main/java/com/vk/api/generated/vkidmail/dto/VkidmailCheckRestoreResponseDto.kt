package com.vk.api.generated.vkidmail.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * How a mail account can be restored.
 */
@Parcelize
data class VkidmailCheckRestoreResponseDto(
    @SerializedName("status")
    val status: String,
    @SerializedName("sid")
    val sid: String? = null,
) : Parcelable
