package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Whether the app may send notifications.
 */
@Parcelize
data class AppsIsNotificationsAllowedResponseDto(
    @SerializedName("is_allowed")
    val isAllowed: Boolean,
) : Parcelable
