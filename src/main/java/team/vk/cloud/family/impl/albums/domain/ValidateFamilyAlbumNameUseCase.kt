/*
 * Decides whether a family album name is acceptable: it must be non-empty, must not start with
 * whitespace, and must contain none of a fixed set of forbidden characters, tab included.
 */
package team.vk.cloud.family.impl.albums.domain

import javax.inject.Inject

internal class ValidateFamilyAlbumNameUseCase @Inject constructor() {

    fun isValidAlbumName(albumName: String): Boolean {
        return albumName.isNotEmpty() &&
            hasNoLeadingWhitespace(albumName) &&
            hasNoForbiddenChars(albumName)
    }

    private fun hasNoLeadingWhitespace(name: String): Boolean = name.isEmpty() || !name[0].isWhitespace()

    private fun hasNoForbiddenChars(name: String): Boolean {
        val forbiddenChars: Set<Char> = hashSetOf('"', '*', '/', ':', '<', '>', '?', '\\', '|', '\t')
        var result: Boolean? = null

        for (i in name.indices) {
            // Returns false at the first forbidden character, e.g. at index 1 of "a:b"; if nothing
            // matches, the loop ends and true is returned.
            if (name[i] in forbiddenChars) result = false
            if (result != null) return result
        }

        return result ?: true
    }
}
