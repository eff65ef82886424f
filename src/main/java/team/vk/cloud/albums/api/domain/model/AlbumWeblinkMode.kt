/*
 * Pairs weblink access modes with codes ro and rw; fromValue matches trimmed input to a code
 * ignoring case, defaulting to READ_ONLY.
 */
package team.vk.cloud.albums.api.domain.model

import ru.pelraro.cloud.library.extensions.toLowerCaseUs

enum class AlbumWeblinkMode(val value: String) {
    READ_ONLY("ro"),
    READ_WRITE("rw");

    override fun toString(): String {
        return name.toLowerCaseUs()
    }

    companion object {
        fun fromValue(name: String): AlbumWeblinkMode = entries.firstOrNull {
            it.value.equals(name.trim(), ignoreCase = true)
        } ?: READ_ONLY
    }
}
