package ru.pelraro.cloud.documents.repo

import ru.pelraro.cloud.documents.domain.DocumentImage
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.utils.CloudUtils

object MapperListDtoToDomain {

    // Pairs every node id with its file; ids without a matching file are skipped
    fun mapToDocumentImages(nodeIds: List<String>, files: List<CloudFile>): List<DocumentImage> {
        // Keeps the order of nodeIds; for each id the first file whose normalized raw node id
        // equals it is used, and duplicate ids produce duplicate images.
        return nodeIds.map { nodeId ->
            nodeId to files.firstOrNull {
                CloudUtils.toNodeId(it.hash) == nodeId
            }
        }.filter {
            // Dropping unmatched ids here is what makes the non-null assertion below hold.
            it.second != null
        }.map { (nodeId, cloudFile) ->
            DocumentImage.createCloud(nodeId, cloudFile!!)
        }
    }

    class WrongFormatException : Exception()
}
