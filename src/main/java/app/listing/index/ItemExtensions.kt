/*
 * Converts a listing item to an index entry at a given position, setting isFolder only for
 * FolderItem instances.
 */
package app.listing.index

import app.filetab2.FolderItem
import app.filetab2.Item

fun Item.toItem(position: Int): ItemIndex.Item =
    ItemIndex.Item(position = position, key = key, isFolder = this is FolderItem, size = size)
