/*
 * Lists album kinds; toString passes the name through toLowerCaseUs, and findByName matches
 * trimmed text ignoring case, so " video " gives VIDEO and "unknown" gives NONE.
 */
package team.vk.cloud.albums.api.domain.model

import ru.pelraro.cloud.library.extensions.toLowerCaseUs

enum class AlbumType() {
    CREATE_ALBUM,
    PEOPLE,
    VIDEO,
    OBJECTS,
    FAVOURITE,
    SCREENSHOTS,

    ATTRACTIONS,
    MAP,

    CONTROL,
    DUPLICATES,

    FAMILY,

    NONE;

    override fun toString(): String {
        return this.name.toLowerCaseUs()
    }

    companion object {
        fun findByName(name: String): AlbumType = AlbumType.entries.firstOrNull {
            it.name.equals(name.trim(), ignoreCase = true)
        } ?: NONE
    }
}
