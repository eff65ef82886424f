/*
 * Read-only view of whether selection mode is on and which ids are selected.
 */
package ru.pelraro.cloud.lmdb

interface SelectionState {
    val isSelectionMode: Boolean

    fun isSelectedItem(id: Long): Boolean
}
