/*
 * Filtering levels of an album, each tied to an internal AlbumType and mapped to the UI album
 * type.
 */
package ru.pelraro.cloud.lmdb

import team.vk.cloud.albums.api.domain.model.AlbumType as UiAlbumType

/**
 * Уровень фильтрации альбома
 */
enum class AlbumLevel(internal val albumType: AlbumType) {
    /**
     * Фотографии в избранном
     */
    FAVOURITE(AlbumType.FAVOURITE),
    /**
     * Видео
     */
    VIDEO(AlbumType.VIDEO),
    /**
     * Скриншоты
     */
    SCREENSHOTS(AlbumType.SCREENSHOTS),
    CONTROL(AlbumType.CONTROL);

    companion object {
        @JvmStatic
        fun byOrdinal(albumOrdinal: Int): AlbumLevel {
            // Valid ordinals are 0 to 3, which holds only while CONTROL is declared last:
            // byOrdinal(2) gives SCREENSHOTS, and byOrdinal(4) throws IllegalArgumentException.
            require (albumOrdinal in FAVOURITE.ordinal..CONTROL.ordinal)
            return values()[albumOrdinal]
        }
    }

    /**
     * The when is exhaustive, so a new constant will not compile until it is mapped here.
     */
    fun toUiAlbumType() = when(this) {
        FAVOURITE -> UiAlbumType.FAVOURITE
        VIDEO -> UiAlbumType.VIDEO
        SCREENSHOTS -> UiAlbumType.SCREENSHOTS
        CONTROL -> UiAlbumType.CONTROL
    }
}
