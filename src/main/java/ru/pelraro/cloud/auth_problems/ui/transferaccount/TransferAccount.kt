package ru.pelraro.cloud.auth_problems.ui.transferaccount

import kotlinx.serialization.Serializable

/** The account whose data is to be moved, kept as JSON in Preferences by TransferAccountHelper. */
@Serializable
data class TransferAccount(
    val email: String,
    val accessToken: String,
    val refreshToken: String,
    val isAutoUploadEnabled: Boolean
) {
    /** The account signs in with its email. */
    val login: String
        get() = email

    /** An account can be moved only when it is known and holds a refresh token. */
    val isValid: Boolean
        get() = email.isNotEmpty() && refreshToken.isNotEmpty()

    companion object {
        fun empty() = TransferAccount("", "", "", false)
    }
}
