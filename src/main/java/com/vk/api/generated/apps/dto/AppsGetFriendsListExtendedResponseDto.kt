package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.users.dto.UsersUserFullDto
import kotlinx.parcelize.Parcelize

/**
 * A page of the friends list, with users in full.
 */
@Parcelize
data class AppsGetFriendsListExtendedResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<UsersUserFullDto>,
) : Parcelable
