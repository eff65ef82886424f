/*
 * Models what an action applies to: the open folder, one list item together with its position, the
 * multi-selection, or nothing.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.Item

public sealed interface SelectionTarget {
    public data object CurrentFolder : SelectionTarget
    public data class ListItem(val item: Item, val index: Int) : SelectionTarget
    public data object Selection : SelectionTarget
    public data object None : SelectionTarget
}
