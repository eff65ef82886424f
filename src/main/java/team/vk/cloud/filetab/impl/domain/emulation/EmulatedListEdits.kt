/*
 * Adds or drops the emulated folder on a cached listing state. insertInjected finds a sorted slot
 * with FolderInsertionIndex, skips the insertion when a same-named folder sits on either side of
 * that slot, and swaps in an EmulatedCloudItemList. LoadError and Undefined come back unchanged.
 */
package team.vk.cloud.filetab.impl.domain.emulation

import app.filetab2.CacheState
import app.filetab2.CloudNodeList
import app.filetab2.FolderItem as Folder
import app.filetab2.Item
import app.filetab2.VisualFolder

fun CacheState.insertInjected(injected: VisualFolder): CacheState {
    val list = itemList
    val index = FolderInsertionIndex.findInsertIndex(list, injected)
    // Only the two neighbours of the slot are compared, and the names must match exactly.
    if (list.hasSameNamedFolderNear(index, injected.name)) return this
    val newList = EmulatedCloudItemList.createInjected(list, injected, index)
    return when (this) {
        is CacheState.LocalCache -> copy(itemList = newList)
        is CacheState.FreshData -> copy(itemList = newList)
        is CacheState.CacheNetworkError -> copy(itemList = newList)
        is CacheState.LoadError -> this
        is CacheState.Undefined -> this
    }
}

private fun CloudNodeList.hasSameNamedFolderNear(index: Int, name: String): Boolean {
    // itemAt gives null outside the list, so at index 0 or at the end only one neighbour counts.
    val prev = itemAt(index - 1)
    val next = itemAt(index)
    return (prev is Folder && prev.name == name) ||
            (next is Folder && next.name == name)
}

fun CacheState.removeInjected(): CacheState {
    val current = itemList
    val newList = EmulatedCloudItemList.wrap(current)
    return when (this) {
        is CacheState.LocalCache -> copy(itemList = newList)
        is CacheState.FreshData -> copy(itemList = newList)
        is CacheState.CacheNetworkError -> copy(itemList = newList)
        is CacheState.LoadError -> this
        is CacheState.Undefined -> this
    }
}

private fun CloudNodeList.itemAt(index: Int): Item? {
    return if (index in 0 until size) get(index) else null
}
