/*
 * Runs a push-token sync with forced first-time sync, using the shared logger and the repository
 * from Dependencies.
 */
package ru.rustore.sdk.pushclient.di

import ru.rustore.sdk.pushclient.sync.TokenSyncer

internal object ArbiterRepositoryInitializer {
    suspend fun initialize() {
        val logger = ComponentProvider.logger
        val pushTokenRepository = Dependencies.pushTokenRepository()
        TokenSyncer(pushTokenRepository, logger).sync(forceFirstTimeSync = true)
    }
}
