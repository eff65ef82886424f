package app.authprompt

/**
 * Возможное состояние аутентификации на устройстве
 */
sealed interface DeviceAuthState {

    /**
     * Старт
     */
    object Idle : DeviceAuthState

    /**
     * Состояние показанного промпта
     */
    sealed interface ActivePrompt : DeviceAuthState {

        /**
         * Outcome of a shown prompt; ActivePrompt is sealed, so a when over it covers all three.
         */
        object SucceededPrompt : ActivePrompt

        object CancelledPrompt : ActivePrompt

        object FailedPrompt : ActivePrompt
    }
}
