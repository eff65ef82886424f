/*
 * Wraps a folder item to attach a visual type, delegating every FolderItem member to the wrapped
 * item while keeping equality and hashing tied to it alone.
 */
package team.vk.cloud.filetab.impl.domain.emulation

import app.filetab2.FolderItem
import app.filetab2.VisualFolderItem
import team.vk.cloud.filetab.api.domain.model.FolderVisualType

internal class VisualTypeFolderItem(
    private val origin: FolderItem,
    override val visualType: FolderVisualType
) : VisualFolderItem,
    FolderItem
    by origin {

    fun getOrigin(): FolderItem {
        return origin
    }

    // Equal to the wrapped item as well as to any wrapper of an equal item.
    override fun equals(other: Any?): Boolean {
        if (other is VisualTypeFolderItem) {
            // The visual type is ignored, so two wrappers that differ only in type compare equal.
            return this.origin == other.origin
        }
        return this.origin == other
    }

    override fun hashCode(): Int {
        return origin.hashCode()
    }

    override fun toString(): String {
        return "VisualTypeFolderItem($origin, $visualType)"
    }
}
