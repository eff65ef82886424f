/*
 * Image of a document, as one of two Serializable kinds that each hold a CloudFile: Cloud, with a
 * known node id, or FromCopy, whose node id is always null. Callers build them through the two
 * companion factories.
 */
package ru.pelraro.cloud.documents.domain

import ru.pelraro.cloud.models.snapshot.CloudFile
import java.io.Serializable

sealed class DocumentImage(
    open val nodeId: String?,
    open val cloudFile: CloudFile
) : Serializable {
    data class Cloud(override val nodeId: String, override val cloudFile: CloudFile) :
        DocumentImage(nodeId, cloudFile)

    /**
     * Passes null as the base nodeId, so code reading DocumentImage.nodeId must handle null.
     */
    data class FromCopy(override val cloudFile: CloudFile) : DocumentImage(null, cloudFile)

    override fun toString(): String {
        return "DocumentImage(nodeId='$nodeId')"
    }

    companion object {
        fun createCloud(nodeId: String, cloudFile: CloudFile): Cloud {
            return Cloud(nodeId, cloudFile)
        }

        fun createFromCopy(cloudFile: CloudFile): FromCopy {
            return FromCopy(cloudFile)
        }
    }
}
