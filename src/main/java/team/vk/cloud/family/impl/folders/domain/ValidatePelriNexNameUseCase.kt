/*
 * Accepts a folder name only if it is non-empty, does not start with whitespace and contains no
 * forbidden character.
 */
package team.vk.cloud.family.impl.folders.domain

import javax.inject.Inject

internal class ValidatePelriNexNameUseCase @Inject constructor() {
    private fun String.hasNoLeadingWhitespace(): Boolean = firstOrNull()?.isWhitespace() != true
    private fun String.hasNoForbiddenChars(): Boolean {
        val forbiddenChars = hashSetOf('"', '*', '/', ':', '<', '>', '?', '\\', '|', '\t')
        return none { it in forbiddenChars }
    }

    /**
     * For example, " docs" and "a:b" fail, while "docs " passes because only the first character
     * is checked for whitespace.
     */
    fun isValidFolderName(folderName: String): Boolean =
        folderName.isNotEmpty() && folderName.hasNoLeadingWhitespace() && folderName.hasNoForbiddenChars()

}
