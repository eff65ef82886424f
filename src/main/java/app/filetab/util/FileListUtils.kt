/*
 * Small helpers over file-list types: a folder check, lookups by position in a node list,
 * default-value tests for ids and hashes, and a name-ascending default sort that an object also
 * exposes.
 */
package app.filetab.util

import app.filetab2.CloudNodeList
import app.filetab2.Item
import app.filetab2.ItemKey
import app.filetab2.NodeId
import app.filetab2.Path2
import app.filetab2.Sha1
import team.vk.cloud.filetab.api.domain.model.FileSort

fun Path2.isFolder(): Boolean {
    return this is Path2.FolderPath
}

fun CloudNodeList.getContentType2(position: Int): String {
    return getKeyAt(position).contentType
}

fun CloudNodeList.getKeyAt(position: Int): ItemKey {
    return get(position).key
}

fun getDefaultSort(): FileSort {
    return FileSort.NAME_ASC
}

/**
 * Uses getOrNull, so an out-of-range position yields null instead of an item.
 */
fun CloudNodeList.getIndexedItem(position: Int): IndexedValue<Item>? {
    return getOrNull(position)?.let {
        IndexedValue(position, it)
    }
}

fun NodeId.isDefault(): Boolean {
    return this == NodeId.ROOT_ID
}

fun Sha1.isDefault(): Boolean {
    return this == Sha1.invalidHash()
}

object FileListUtils {
    fun getDefaultSort(): FileSort = app.filetab.util.getDefaultSort()
}
