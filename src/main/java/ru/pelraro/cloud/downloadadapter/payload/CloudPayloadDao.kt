/*
 * Lets the download queue keep payloads in a database. enqueueAll converts each id/payload pair to
 * an entity and inserts them, skipping any payload that isn't a CloudPayload. getPayload returns
 * null when no row has that id.
 */
package ru.pelraro.cloud.downloadadapter.payload

import download.DownloadQueue
import vk.team.cloud.download.api.DownloadObjectParams

interface CloudPayloadDao : DownloadQueue {
    suspend fun getEntity(id: Long): CloudPayloadEntity?

    suspend fun insertEntities(entities: List<CloudPayloadEntity>)

    override suspend fun enqueueAll(payloads: List<Pair<Long, DownloadObjectParams.Payload>>) {
        insertEntities(
            payloads.mapNotNull {
                CloudPayloadMapper.toEntity(it)
            },
        )
    }

    override suspend fun getPayload(id: Long): DownloadObjectParams.Payload? {
        return getEntity(id)?.let {
            CloudPayloadMapper.toPayload(it)
        }
    }
}
