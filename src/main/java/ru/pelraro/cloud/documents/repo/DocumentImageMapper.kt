/*
 * Matches each node id to the first file whose hash, as a UUID string, equals it; unmatched ids
 * are dropped and input order is kept.
 */
package ru.pelraro.cloud.documents.repo

import ru.pelraro.cloud.documents.domain.DocumentImage
import ru.pelraro.cloud.models.snapshot.CloudFile
import team.vk.cloud.core.utils.UuidConverter

object DocumentImageMapper {
    fun toDocumentImages(
        nodeIds: List<String>,
        files: List<CloudFile>,
    ): List<DocumentImage> =
        nodeIds.map { nodeId ->
            nodeId to files.find { UuidConverter.bytesToUuidString(it.hash) == nodeId }
        }.filter { it.second != null }
            .map { DocumentImage.createCloud(it.first, it.second!!) }
}
