/*
 * Contract for storing per-download payloads: insert one or a list, delete by id, clear all, and
 * look one up by download id, which may be null.
 */
package vk.team.cloud.download.repository.queue.source

import vk.team.cloud.download.api.DownloadObjectParams
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadEntity

interface PayloadSource {

    suspend fun insertPayload(payloadEntity: PayloadEntity)

    suspend fun deletePayload(id: Long)

    suspend fun savePayloads(payloadEntities: List<PayloadEntity>)

    suspend fun clear()

    suspend fun getPayloadByDownloadId(id: Long): DownloadObjectParams.Payload?
}
