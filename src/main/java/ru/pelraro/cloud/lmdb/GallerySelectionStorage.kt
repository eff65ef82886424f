/*
 * Contract for querying and changing the selection state of single gallery keys, and for reading
 * the counts of selected and hidden items.
 */
package ru.pelraro.cloud.lmdb

/**
 * Интерфейс, описывающий работу с опеределнным итемом галереи.
 */
interface GallerySelectionStorage {

    fun isItemSelected(id: GalleryKey): Boolean
    fun setItemSelected(id: GalleryKey): Boolean
    fun setItemUnselected(id: GalleryKey): Boolean
    fun setItemFlip(id: GalleryKey): Boolean
    fun isSelectedFavourite(): Boolean
    fun getSelectedNumber(): Int
    fun getHiddenNumber(): Int
}
