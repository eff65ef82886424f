/*
 * Display model for a node, generic over its details type. The details may be absent.
 */
package app.files.model

import account.Thumb2
import team.vk.cloud.files.api.domain.model.MimeType

data class NodeUi<T : NodeDetails>(
    val id: Long,
    val name: String,
    val size: Long,
    val mimeType: MimeType,
    val thumb: Thumb2?,
    val details: T?
)
