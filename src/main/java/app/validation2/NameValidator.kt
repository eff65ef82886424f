/*
 * Validates a name. Blank or non-string input gives emptyMessage, and more than 40 chars gives
 * tooLongMessage. Otherwise control characters 0x00..0x1F and the other escaped characters are
 * listed through buildErrorMessage. Subclasses override the three messages.
 */
package app.validation2

import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources

open class NameValidator(resources : Resources) : AbstractTextValidator(resources) {
    companion object;

    override val prefixMessage: String
        get() = resources.getString(StringIds.nameInvalidChars)

    open val tooLongMessage: String
        get() = resources.getString(StringIds.nameTooLong)

    open val emptyMessage: String
        get() = resources.getString(StringIds.nameEmpty)

    override fun format(value: Any?): String? {
        return when {
            // Blankness is tested on the trimmed value, while the length limit below counts the
            // raw value, so surrounding spaces count toward 40.
            value is String && value.trim().isNotEmpty() -> {
                when {
                    value.length > 40 -> {
                        tooLongMessage
                    }

                    else -> {
                        // Each offending character is reported once, in order of first appearance.
                        val invalidChars = findMatches("[\\x00-\\x1F\\x22\\x3C\\x3E\\x26\\x3A]", value)
                        if (invalidChars.isNotEmpty()) {
                            buildErrorMessage(invalidChars)
                        } else null
                    }
                }
            }

            else -> {
                emptyMessage
            }
        }
    }
}
