// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Push token sync with the push host. No push host is reached here: sync does nothing and no push is delivered.
package ru.rustore.sdk.pushclient.sync

import pushrepository.PushTokenRepository
import ru.pelraro.util.log.Logger

internal class TokenSyncer(
    private val pushTokenRepository: PushTokenRepository,
    private val logger: Logger,
) {
    suspend fun sync(forceFirstTimeSync: Boolean = false) {
        logger.debug("No push host, token sync skipped")
    }
}
