package team.vk.viewer.epub.reader.ui

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import team.vk.viewer.epub.reader.ReaderViewModel

/**
 * Text selection callback of the reader: the selection keeps the system's default menu and adds
 * no items of its own.
 */
class ExpandableDescriptionImpl(
    private val onEventSent: (ReaderViewModel.ReaderEvent) -> Unit,
) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) {
    }
}
