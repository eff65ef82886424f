package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A login and, when known, its password.
 */
@Parcelize
data class VkAuthCredentials(
    val username: String,
    val password: String?
) : Parcelable {
    val login: String get() = username
}
