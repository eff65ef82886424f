/*
 * Standard node details: type, weblink and favourite flags, and modification time.
 */
package app.files.model

import team.vk.cloud.files.api.domain.model.CloudNode

data class CommonNodeDetails(
    val type: CloudNode.Type,
    val isWeblinkEnabled: Boolean,
    val modifiedTime: Long,
    val isFavourite: Boolean
) : NodeDetails
