/*
 * Defines the actions that FilesScreenState.activeDialog can hold: selection, sort, a RenameAction
 * request with its origin, and actions on the current folder or on one listed item.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.FolderItem
import app.filetab2.Item
import rename.RenameAction

/**
 * An entity that holds data of a dialog partial state.
 */
sealed interface FilesAction {
    data object SelectionAction : FilesAction {
        override fun toString() = "SelectionActions"
    }

    data object SortAction : FilesAction {
        override fun toString() = "Sort"
    }

    /**
     * When no origin is passed, it defaults to SelectionTarget.None.
     */
    data class RequestAction(val request: RenameAction, val origin: SelectionTarget = SelectionTarget.None) : FilesAction {
        override fun toString() = "Action(request=$request, origin=$origin)"
    }
    data class CurrentFolderAction(val folder: FolderItem) : FilesAction {
        override fun toString() = "CurrentFolderActions(folder=$folder)"
    }
    /**
     * Because index is part of data-class equality, the same item at two positions yields unequal
     * actions.
     */
    data class ObjectAction(val item: Item, val index: Int) : FilesAction {
        override fun toString() = "ObjectActions(item=$item, index=$index)"
    }
}
