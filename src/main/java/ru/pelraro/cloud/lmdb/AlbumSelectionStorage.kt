package ru.pelraro.cloud.lmdb

interface AlbumSelectionStorage {
    /**
     * @return `true` if item added to collection, `false` otherwise
     */
    fun setItemSelected(id: AlbumKey): Boolean

    /**
     * @return `true` if item removed from collection, `false` otherwise
     */
    fun setItemUnselected(id: AlbumKey): Boolean

    /**
     * @return `true` if item added to collection, `false` if removed
     */
    fun setItemFlip(id: AlbumKey): Boolean

    /**
     * For banner keys this depends on whole-banner selection, not set membership.
     */
    fun isItemSelected(id: AlbumKey): Boolean

    val selectedNumber: Int

    /**
     * True only when the selection is non-empty and every selected item is favourite.
     */
    fun isSelectedFavourite(): Boolean
}
