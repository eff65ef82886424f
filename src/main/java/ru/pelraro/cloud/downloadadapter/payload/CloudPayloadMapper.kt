/*
 * Converts between the queue's CloudPayload and its stored row. toEntity copies the CloudFile
 * fields into columns and returns null for any other payload type. toPayload rebuilds the
 * CloudFile and fills a missing date, size or mime type with 0.
 */
package ru.pelraro.cloud.downloadadapter.payload

import java.util.Date
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.UInteger64
import vk.team.cloud.download.api.DownloadObjectParams

object CloudPayloadMapper {

    fun toEntity(pair: Pair<Long, DownloadObjectParams.Payload>): CloudPayloadEntity? =
        pairToEntity(pair)

    fun toPayload(entity: CloudPayloadEntity): CloudPayload = entityToPayload(entity)

    private fun toCloudFile(entity: CloudPayloadEntity): CloudFile {
        // A null modifiedTime becomes Date(0), the epoch, and a null size or mimeType becomes 0,
        // so the rebuilt file never holds null for these.
        return CloudFile(
            entity.attributes,
            entity.name,
            Date(entity.modifiedTime ?: 0),
            CloudFolder(entity.parentFolderFullPath),
            UInteger64(entity.size ?: 0),
            entity.sha1,
            entity.mimeType ?: 0,
            entity.nodeId,
        )
    }

    private fun pairToEntity(pair: Pair<Long, DownloadObjectParams.Payload>): CloudPayloadEntity? {

        // A payload of another type yields null, which enqueueAll then drops through mapNotNull.
        val cloudPayload = (pair.second as? CloudPayload) ?: return null
        val file = cloudPayload.cloudFile

        return CloudPayloadEntity(
            id = pair.first,
            attributes = file.flags,
            name = file.name,
            modifiedTime = file.date?.time,
            parentFolderFullPath = file.folder?.parentLocation,
            size = file.size.toLong(),
            sha1 = file.data,
            mimeType = file.kind,
            nodeId = file.hash,
            networkControl = cloudPayload.networkControl,
        )
    }

    /**
     * showNotifications has no column, so the rebuilt payload takes its default of true; a null
     * networkControl reads as false.
     */
    private fun entityToPayload(entity: CloudPayloadEntity): CloudPayload {
        return CloudPayload(
            cloudFile = toCloudFile(entity),
            networkControl = entity.networkControl ?: false,
        )
    }
}
