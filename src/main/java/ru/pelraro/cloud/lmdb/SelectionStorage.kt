/*
 * Selection operations keyed by int id; add and remove return false when nothing changes, and size
 * and counts are kept alongside.
 */
package ru.pelraro.cloud.lmdb

interface SelectionStorage {
    fun isItemSelected(id: Int): Boolean
    fun setItemSelected(id: Int, isFolder: Boolean, size: Long): Boolean
    fun setItemUnselected(id: Int, isFolder: Boolean, size: Long): Boolean

    val selectedFolderNumber: Int
    val selectedFilesNumber: Int
    val selectedTotalNumber: Int

    val selectedItemsSize: Long
}
