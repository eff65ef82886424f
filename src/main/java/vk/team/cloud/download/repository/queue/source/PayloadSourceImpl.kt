/*
 * Keeps download payloads in an in-memory cache in front of a persistent store. The store is
 * either the DownloadQueue returned by the optional lambda or, when that is absent or returns
 * null, PayloadDao. Reads check the cache first, then the store, and cache any non-null result.
 * Deletes and clears go to the cache, to the queue if present, and always to PayloadDao.
 */
package vk.team.cloud.download.repository.queue.source

import download.DownloadQueue
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vk.team.cloud.download.api.DownloadObjectParams
import vk.team.cloud.download.locator.DownloaderParamsProvider
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadDao
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadEntity

internal class PayloadSourceImpl(
    private val payloadDao: PayloadDao,
    private val scope: CoroutineScope,
    private val customPayloadDao: (() -> DownloadQueue?)?
) : PayloadSource {

    /**
     * Keyed by signId; entries are removed by deletePayload and clear.
     */
    private val payloadCache = ConcurrentHashMap<Long, DownloadObjectParams.Payload>()

    /**
     * The lambda runs on every call, so each operation resolves the queue anew and may get a
     * different result from one call to the next.
     */
    private fun getCustomPayloadDao(): DownloadQueue? = customPayloadDao?.invoke()

    override suspend fun insertPayload(payloadEntity: PayloadEntity) {
        // Entities with a null payload are not cached but are still handed on for persisting.
        payloadEntity.payload?.let { payloadCache[payloadEntity.signId] = it }
        insertPayloads(listOf(payloadEntity))
    }

    private suspend fun insertPayloads(payloadEntities: List<PayloadEntity>) {
        if (getCustomPayloadDao() != null) {
            // Only (signId, payload) pairs reach the queue; entities with null payloads are
            // dropped here.
            getCustomPayloadDao()?.enqueueAll(payloadEntities.mapNotNull { e -> e.payload?.let { e.signId to it } })
        } else {
            // Without a custom DAO the payloads are written in the background, in chunks when batching is enabled.
            scope.launch {
                // The write runs after insertPayloads has returned, and the params are read at
                // write time.
                val params = DownloaderParamsProvider.getParams()
                if (!params.batchBigQueue) {
                    payloadDao.insertAll(payloadEntities)
                } else {
                    // For example, 250 entities with batchSize 100 are written as batches of 100,
                    // 100 and 50.
                    for (batch in payloadEntities.chunked(params.batchSize)) {
                        payloadDao.insertAll(batch)
                    }
                }
            }
        }
    }

    override suspend fun deletePayload(id: Long) {
        payloadCache.remove(id)
        getCustomPayloadDao()?.cancelById(id)
        payloadDao.deleteBySignId(id)
    }

    override suspend fun savePayloads(payloadEntities: List<PayloadEntity>) {
        payloadCache.putAll(payloadEntities.mapNotNull { e -> e.payload?.let { Pair(e.signId, it) } })
        insertPayloads(payloadEntities)
    }

    override suspend fun clear() {
        payloadCache.clear()
        getCustomPayloadDao()?.clearQueue()
        payloadDao.clear()
    }

    override suspend fun getPayloadByDownloadId(id: Long): DownloadObjectParams.Payload? {
        // A cache hit skips the stores entirely. Null results are not cached, so each miss queries
        // the store again.
        payloadCache[id]?.let { return it }
        val payload = if (getCustomPayloadDao() != null) {
            getCustomPayloadDao()?.getPayload(id)
        } else {
            payloadDao.getPayloadById(id)?.payload
        }
        payload?.let { payloadCache[id] = it }
        return payload
    }
}
