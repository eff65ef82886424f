package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Whether the user may be invited to the app.
 */
@Parcelize
data class AppsCheckInviteFriendResponseDto(
    @SerializedName("can_invite")
    val canInvite: Boolean,
) : Parcelable
