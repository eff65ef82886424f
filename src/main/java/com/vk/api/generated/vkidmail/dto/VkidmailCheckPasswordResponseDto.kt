package com.vk.api.generated.vkidmail.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Whether the password fits the mail account, and the session to go on with.
 */
@Parcelize
data class VkidmailCheckPasswordResponseDto(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("sid")
    val sid: String? = null,
) : Parcelable
