/*
 * Describes a cloud storage node through read-only properties for its key, type, MIME type, size,
 * time and flags.
 */
package account

import team.vk.cloud.files.api.domain.model.CloudNode.Key
import team.vk.cloud.files.api.domain.model.CloudNode.Type
import team.vk.cloud.files.api.domain.model.MimeType

interface CloudNode {
    val key: Key
    val name: String
    val type: Type
    val mimeType: MimeType
    val size: Long
    val modifiedTime: Long
    val isFavourite: Boolean
    val isWeblinkEnabled: Boolean
    /**
     * Nullable, so callers must handle nodes without a thumbnail.
     */
    val thumb: Thumb2?
}
