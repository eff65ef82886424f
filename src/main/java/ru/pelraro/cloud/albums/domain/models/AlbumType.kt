package ru.pelraro.cloud.albums.domain.models

import ru.pelraro.cloud.library.extensions.toLowerCaseLocale

enum class AlbumType {
    /**
     * Тип создать альбом
     */
    CREATE_ALBUM,

    /**
     * альбом с людьми
     */
    PEOPLE,

    /**
     * альбом с видео
     */
    VIDEO,

    /**
     * альбом с объектами
     */
    OBJECTS,

    /**
     * Избранное
     */
    FAVOURITE,

    /**
     * Скриншоты
     */
    SCREENSHOTS,

    /**
     * Альбом с достопримечательностями
     */
    ATTRACTIONS,

    MAP,

    CONTROL,

    DUPLICATES,

    NONE;

    companion object {
        /**
         * Surrounding spaces and letter case are ignored, so " video " gives VIDEO, and an unknown
         * name gives NONE instead of throwing.
         */
        fun findByName(name: String): AlbumType =
            entries.find { it.name.equals(name.trim(), ignoreCase = true) } ?: NONE
    }

    /**
     * Lowercase names like "people" are what findByName reads back, since it ignores case.
     */
    override fun toString(): String = name.toLowerCaseLocale()
}
