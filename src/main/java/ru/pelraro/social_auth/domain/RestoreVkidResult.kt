/*
 * The outcome of a VK ID restore flow. Error, EmailChanged and EmailForwardingChanged can hold
 * null, Cancel carries no data, and OpenMailRestore also records whether it is a rebind.
 */
package ru.pelraro.social_auth.domain

/**
 * Restore outcomes; Ready and OpenMailRestore always carry a non-null email.
 */
sealed interface RestoreVkidResult {
    data class Error(
        val message: String?
    ) : RestoreVkidResult

    data object Cancel : RestoreVkidResult

    data class EmailChanged(
        val email: String?
    ): RestoreVkidResult

    data class Ready(
        val email: String
    ): RestoreVkidResult

    data class EmailForwardingChanged(
        val email: String?
    ): RestoreVkidResult

    data class OpenMailRestore(
        val email: String,
        val isRebind: Boolean,
    ): RestoreVkidResult
}
