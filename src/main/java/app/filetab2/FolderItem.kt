/*
 * Describes a backend item that is a named folder of some FolderType.
 */
package app.filetab2

import team.vk.cloud.filetab.api.domain.model.FolderType

interface FolderItem: Item {

    val name: String
    val type: FolderType
}
