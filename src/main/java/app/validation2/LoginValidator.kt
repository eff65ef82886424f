/*
 * Validates a login and returns the first error message, or null when the login is valid. format
 * checks in this order: empty or non-string input, length outside 4..31, Cyrillic letters, a first
 * or last char that is not a letter or digit, then any char other than Latin letters, digits, '+',
 * '.', '_' and '-'. hasInvalidChars stores its matches in a field that the following branch reads,
 * so that check and its message must stay together and in that order.
 */
package app.validation2

import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources

class LoginValidator(resources : Resources) : AbstractTextValidator(resources) {

    companion object;

    /**
     * Returns true on the first char whose code is in 1040..1103, the range А..я.
     */
    private fun containsCyrillic(input: String): Boolean {
        for (char in input){
            //small
            if (char.code >= 1072 && char.code < 1104) {
                return true
            }
            //big
            if (char.code >= 1040 && char.code < 1072) {
                return true
            }
        }
        return false
    }

    private fun startsWithSymbol(input: String): Boolean {
        if (input.isEmpty()) {
            return false
        }
        val firstChar = input[0]
        return !firstChar.isLetter() && !firstChar.isDigit()
    }

    private fun endsWithSymbol(input: String): Boolean {
        if (input.isEmpty()) {
            return false
        }
        val lastChar = input[input.lastIndex]
        return !lastChar.isLetter() && !lastChar.isDigit()
    }

    /**
     * Written by hasInvalidChars and read right after it in format, so each instance carries state
     * between those two steps.
     */
    private var invalidChars = emptyList<String>()

    private fun hasInvalidChars(input: String): Boolean {
        invalidChars = findMatches("[^a-zA-Z0-9\\+\\.\\_\\-]+", input)
        return invalidChars.isNotEmpty()
    }

    private fun isTooLong(input: String): Boolean {
        // Length counts UTF-16 chars: 31 passes and 32 is rejected.
        return input.length > 31
    }

    private fun isTooShort(input: String): Boolean {
        // A 3-char login is too short, and 4 passes.
        return input.length < 4
    }

    override val prefixMessage: String
        get() = resources.getString(StringIds.loginInvalidChars)


    override fun format(value: Any?): String? {
        return when {
            value is String && value.isNotEmpty() -> {
                when {
                    isTooShort(value) -> {
                        resources.getString(StringIds.loginTooShort)
                    }

                    isTooLong(value) -> {
                        resources.getString(StringIds.loginTooLong)
                    }

                    containsCyrillic(value) -> {
                        resources.getString(StringIds.loginCyrillic)
                    }

                    startsWithSymbol(value) -> {
                        resources.getString(StringIds.loginStartsWithSymbol)
                    }

                    endsWithSymbol(value) -> {
                        resources.getString(StringIds.loginEndsWithSymbol)
                    }

                    hasInvalidChars(value) -> {
                        buildErrorMessage(invalidChars)
                    }

                    else -> {
                        null
                    }
                }
            }

            else -> {
                resources.getString(StringIds.loginEmpty)
            }

        }
    }
}
