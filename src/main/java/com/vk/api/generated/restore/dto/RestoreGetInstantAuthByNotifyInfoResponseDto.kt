package com.vk.api.generated.restore.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The login waiting for confirmation: who, from which device and when, and its status.
 */
@Parcelize
data class RestoreGetInstantAuthByNotifyInfoResponseDto(
    @SerializedName("user_name")
    val userName: String? = null,
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("user_photo")
    val userPhoto: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("device_model")
    val deviceModel: String? = null,
    @SerializedName("device_os")
    val deviceOs: String? = null,
    @SerializedName("date")
    val date: Int? = null,
    @SerializedName("user_description")
    val userDescription: String? = null,
) : Parcelable
