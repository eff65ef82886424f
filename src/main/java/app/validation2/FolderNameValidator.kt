/*
 * Applies the NameValidator rules but reports the invalid-character, empty and too-long errors
 * with folder-specific strings.
 */
package app.validation2

import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources

class FolderNameValidator(resources: Resources) : NameValidator(resources) {
    override val prefixMessage: String
        get() = resources.getString(StringIds.folderNameInvalidChars)
    override val emptyMessage: String
        get() = resources.getString(StringIds.folderNameEmpty)
    override val tooLongMessage: String
        get() = resources.getString(StringIds.folderNameTooLong)
}
