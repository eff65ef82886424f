/*
 * Converts a domain node into the list's UI model. Name, size, MIME type and thumbnail go to the
 * top level, while type, weblink flag, modified time and favourite flag go into the details.
 */
package team.vk.cloud.files.impl.common.presentation

import account.CloudNode
import app.files.model.CommonNodeDetails
import app.files.model.NodeUi

class CloudNodeItemMapper {
    /**
     * The key's id is widened to Long for the UI id, and each call builds a new NodeUi.
     */
    fun map(cloudNodeItem: CloudNode): NodeUi<CommonNodeDetails> {
        return NodeUi(
            id = cloudNodeItem.key.id.toLong(),
            name = cloudNodeItem.name,
            size = cloudNodeItem.size,
            mimeType = cloudNodeItem.mimeType,
            thumb = cloudNodeItem.thumb,
            details = CommonNodeDetails(
                type = cloudNodeItem.type,
                isWeblinkEnabled = cloudNodeItem.isWeblinkEnabled,
                modifiedTime = cloudNodeItem.modifiedTime,
                isFavourite = cloudNodeItem.isFavourite
            )
        )
    }
}
