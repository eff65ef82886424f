package ru.pelraro.cloud.lmdb

/**
 * Интерфейс, описывающий состояние элементов в галерее в данный момент.
 * Опрсывает режим выделения (включено или выключено) и режим выбранности каждого конкретного итема
 */
interface GallerySelectionState {
    /**
     * Reports whether selection mode is on.
     */
    fun isSelectionMode(): Boolean
    /**
     * Reports whether a particular item is selected.
     */
    fun isSelectedItem(id: GalleryKey): Boolean
}
