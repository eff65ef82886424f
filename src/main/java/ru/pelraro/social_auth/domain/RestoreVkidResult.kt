package ru.pelraro.social_auth.domain

/**
 * Restore outcomes; OpenVkRestore and OpenMailRestore always carry a non-null email.
 */
sealed interface RestoreVkidResult {
    data class Error(
        val msg: String?
    ) : RestoreVkidResult

    data object Cancel : RestoreVkidResult

    data class OpenAuth(
        val email: String?
    ): RestoreVkidResult

    data class OpenVkRestore(
        val email: String
    ): RestoreVkidResult

    data class SuccessVkAuth(
        val email: String?
    ): RestoreVkidResult

    data class OpenMailRestore(
        val email: String,
        val isRebind: Boolean,
    ): RestoreVkidResult
}
