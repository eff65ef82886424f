package team.vk.cloud.pelrinex.domain

class ValidatePelriNexNameUseCase {
    /**
     * Проверяет имя папки.
     *
     * Это имя не должно:
     * - Начинаться с пробела
     * - Не должно содержать символов ", *, /, :, <, >, ?, \, |, и табуляции
     * Имя не должно быть пустым
     */
    fun isValidName(folderName: String): Boolean {
        return folderName.isNotEmpty() && hasNoLeadingWhitespace(folderName) && hasNoForbiddenChars(folderName)
    }

    private fun hasNoLeadingWhitespace(name: String): Boolean {
        // The emptiness check keeps name[0] from throwing when this is called on its own with an
        // empty string.
        return !(name.isNotEmpty() && name[0].isWhitespace())
    }

    private fun hasNoForbiddenChars(name: String): Boolean {
        // Only the tab is rejected among control characters; a newline or other whitespace inside
        // the name still passes.
        val forbiddenChars = hashSetOf('"', '*', '/', ':', '<', '>', '?', '\\', '|', '\t')
        return name.none { char -> char in forbiddenChars }
    }
}
