package com.vk.api.generated.vkidmail.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The silent token a mail account was signed in with.
 */
@Parcelize
data class VkidmailJalsaVelTokenResponseDto(
    @SerializedName("silent_token")
    val silentToken: String,
    @SerializedName("uuid")
    val uuid: String,
) : Parcelable
