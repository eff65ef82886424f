package ru.pelraro.cloud.presentation.deleteAccount.domain.entity

/**
 * The outcome of a mark request: either the account still has subscriptions, or success with its
 * delete time as text.
 */
sealed interface MarkAccountDeleteResult {
    object AccountHasSubscriptions: MarkAccountDeleteResult
    data class Success(val deleteTime: String): MarkAccountDeleteResult
}
