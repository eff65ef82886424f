package ru.pelraro.social.auth.presentation

import com.vk.superapp.SuperappKit
import kotlinx.coroutines.CoroutineScope

/**
 * This is a single process-wide gate, so all callers share one initialization attempt. Readiness
 * itself comes from SuperappKit.isInitialized().
 */
internal object SuperAppKitReadiness {

    private val gate = SuperAppKitReadinessGate(::isSuperAppReady)

    private fun isSuperAppReady(): Boolean = SuperappKit.isInitialized()

    /**
     * Waits until initialization attempt finishes and verifies global readiness.
     * Returns true only when SuperAppKit is initialized after awaiting.
     */
    suspend fun awaitReady(): Boolean = gate.awaitReady()

    /**
     * Returns true if SuperAppKit was initialized
     */
    fun isReady(): Boolean = gate.isReady()

    fun markAsyncInitializationNotUsed() = gate.markAsyncInitializationNotUsed()

    fun startAsyncInitialization(
        scope: CoroutineScope,
        initializer: suspend () -> Unit,
    ) {
        gate.startAsyncInitialization(scope, initializer)
    }
}
