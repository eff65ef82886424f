/*
 * Gson model of the user info response, covering the account email, upload settings, storage
 * space, phone and image details.
 */
package ru.pelraro.cloud.promo.trial.model

import com.google.gson.annotations.SerializedName
import serialization.Configurable

/**
 * Only hasUnlimitedUpload and flags have Kotlin defaults, false and null, and flags is the only
 * nullable field.
 */
data class UserInfoDTO(
    @SerializedName("email")
    val email: String,
    @SerializedName("agreed-la")
    val agreedLa: String,
    @SerializedName("upload_url")
    val uploadUrl: String,
    @SerializedName("upload_limit")
    val uploadLimit: Long,
    @SerializedName("space")
    val space: SpaceDto,
    @SerializedName("has_phone")
    val hasPhone: Boolean,
    @SerializedName("user_image")
    val userImage: String,
    @SerializedName("unlimited_upload_enabled")
    val hasUnlimitedUpload: Boolean = false,
    @SerializedName("flags")
    val flags: UserInfoFlagsDTO? = null,
) : Configurable
