/*
 * Returns the folder a VisualTypeFolderItem decorates, or the item itself.
 */
package team.vk.cloud.filetab.impl.domain.emulation

import app.filetab2.Item

fun Item.unwrapInjected(): Item {
    return (this as? VisualTypeFolderItem)?.getOrigin() ?: this
}
