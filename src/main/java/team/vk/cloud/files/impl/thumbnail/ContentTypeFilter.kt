package team.vk.cloud.files.impl.thumbnail

import account.CloudNode

/**
 * Determines whether a [CloudNode] matches a specific content type.
 */
internal class ContentTypeFilter(private val contentType: ContentType) : CloudNodeFilter {

    override fun matches(cloudNode: CloudNode): Boolean {
        // Exact equality with the mapped MimeType, with no wildcard or family matching.
        return cloudNode.mimeType == contentType.toMimeType()
    }
}
