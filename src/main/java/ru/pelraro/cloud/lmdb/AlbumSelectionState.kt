/*
 * Declares queries for selection mode and whether a given key is selected.
 */
package ru.pelraro.cloud.lmdb

interface AlbumSelectionState {
    fun isSelectionMode(): Boolean
    fun isSelectedItem(id: AlbumKey): Boolean
}
