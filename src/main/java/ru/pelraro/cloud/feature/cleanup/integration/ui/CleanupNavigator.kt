package ru.pelraro.cloud.feature.cleanup.integration.ui

/**
 * Host that can show the cleanup section in place; [cameFrom] names the entry point for analytics.
 */
interface CleanupNavigator {
    fun openCleanup(cameFrom: String?)
}
