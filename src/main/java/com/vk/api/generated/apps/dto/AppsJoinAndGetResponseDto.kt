package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The app joined and whether joining succeeded.
 */
@Parcelize
data class AppsJoinAndGetResponseDto(
    @SerializedName("app")
    val app: AppsAppDto,
    @SerializedName("is_joined")
    val isJoined: Boolean,
) : Parcelable
