package ru.pelraro.social.auth.presentation

import kotlinx.coroutines.CoroutineScope

/**
 * How the social sign-in SDK starts: in the background of [CoroutineScope] at app start, or not at
 * all. Those waiting for it are released either way.
 */
object SocialAuthStartup {

    fun enable(scope: CoroutineScope, initializer: suspend () -> Unit) {
        SuperAppKitReadiness.startAsyncInitialization(scope, initializer)
    }

    fun disable() {
        SuperAppKitReadiness.markAsyncInitializationNotUsed()
    }
}
