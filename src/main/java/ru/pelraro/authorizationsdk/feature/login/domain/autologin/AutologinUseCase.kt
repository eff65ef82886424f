package ru.pelraro.authorizationsdk.feature.login.domain.autologin

interface AutologinUseCase {
    /**
     * Statuses delivered to the startAutologin callback. A call may deliver several in sequence,
     * and only ReadyToExecute arrives after the call itself can return.
     */
    sealed interface AutologinStatus {
        data object AlreadyExecuted : AutologinStatus
        data object InProgress : AutologinStatus
        data object ReadyToExecute : AutologinStatus
        /**
         * Reason is plain descriptive text, such as "Feature disabled", not a code meant for
         * matching.
         */
        data class Unavailable(val reason: String) : AutologinStatus
    }

    /**
     * Starts autologin.
     *
     * Works in two stages:
     * First [callback] is called with [AutologinStatus.InProgress], or with [AutologinStatus.AlreadyExecuted] / [AutologinStatus.Unavailable] when autologin can't run.
     * If the preconditions pass, it subscribes for the SDK initialization event, and then [callback] will be called again with [AutologinStatus.ReadyToExecute].
     */
    suspend fun startAutologin(
        email: String,
        isManualLogout: Boolean,
        isDeeplinkOpened: Boolean,
        callback: suspend (AutologinStatus) -> Unit
    )
}
