/*
 * Turns user input into a full email address. A valid address passes through unchanged, input
 * without "@" gets the fixed domain appended, and anything else yields null.
 */
package email

import ru.pelraro.android_utils.extension.isValidEmail
import util2.removeAt

class DefaultEmailCompleter : EmailCompleter {

    override fun completeEmail(emailWithDomain: String): String? {
        // Empty or whitespace-only input returns null before any validation.
        if (emailWithDomain.isBlank()) {
            return null
        }

        return if (emailWithDomain.isValidEmail()) {
            emailWithDomain
        } else if (! emailWithDomain.contains("@")) {
            emailWithDomain.removeAt() + "@pelraro.ru"
        } else {
            null
        }
    }
}
