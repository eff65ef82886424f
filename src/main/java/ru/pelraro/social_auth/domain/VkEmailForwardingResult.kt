package ru.pelraro.social_auth.domain

/** Outcome of the VK e-mail forwarding flow. */
sealed interface VkEmailForwardingResult {

    data object AuthenticatedBySession : VkEmailForwardingResult

    /** Validation goes on in a separate screen; its outcome arrives later. */
    data object ValidationLaunched : VkEmailForwardingResult

    data object Cancelled : VkEmailForwardingResult

    data object SuperAppTokenEmpty : VkEmailForwardingResult

    /** The account has to sign in with its password; [authResult] carries the next step. */
    data class GoToPassword(val authResult: AuthResult) : VkEmailForwardingResult

    data class Failure(val error: Throwable) : VkEmailForwardingResult
}
