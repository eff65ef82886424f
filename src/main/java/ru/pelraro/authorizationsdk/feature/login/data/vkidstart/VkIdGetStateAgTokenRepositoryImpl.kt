/*
 * Fetches a state AgToken through the remote source and keeps the last result in memory;
 * refreshInventory serves that cached token if one exists and otherwise falls back to
 * fetchInventory.
 */
package ru.pelraro.authorizationsdk.feature.login.data.vkidstart

import model.AgToken
import app.billing.inventory.InventoryRepository
import ru.pelraro.util.log.InternalLogger

class VkIdGetStateAgTokenRepositoryImpl(
    private val remoteSource: VkIdStateAgTokenRemoteSource,
    baseLogger: InternalLogger,
) : InventoryRepository {
    private val logger: InternalLogger = baseLogger.createLogger("VkIdGetStateAgTokenRepositoryImpl")
    private var cachedAgToken: AgToken? = null

    override suspend fun fetchInventory(): AgToken? {
        logger.d("get new STATE")
        val value = try {
            remoteSource.getStateAgToken()
        } catch (e: Exception) {
            logger.d("get new STATE fail $e")
            // Any exception yields null and leaves the earlier cached token untouched.
            return null
        }
        // A null result from the source also clears the cache.
        cachedAgToken = value
        logger.d("new STATE successfully cached!")
        return value
    }

    override suspend fun refreshInventory(): AgToken? = cachedAgToken?.also {
        logger.d("return last cached agToken!")
    }
        ?: fetchInventory()
}
