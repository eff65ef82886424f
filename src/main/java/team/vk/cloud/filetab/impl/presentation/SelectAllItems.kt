package team.vk.cloud.filetab.impl.presentation

import app.filetab2.CloudNodeList
import app.filetab2.VisualFolder
import app.listing.index.ItemIndex
import app.listing.index.toItem

internal fun selectAllItems(
    items: CloudNodeList,
    viewModel: CloudFilesViewModel,
) {
    // Folders are skipped; every other node keeps its position in the list.
    val indexItems =
        items.mapIndexedNotNull { index, item ->
            when (item) {
                is VisualFolder -> null
                else -> item.toItem(index)
            }
        }
    // Indices come from the full list, including skipped folders, so each selected item keeps its
    // real list position.
    viewModel.setSelection(ItemIndex.fromItems(indexItems))
}
