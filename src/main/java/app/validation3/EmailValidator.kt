/*
 * Checks email text against Android's standard address pattern, or for one of five corporate
 * domain suffixes.
 */
package app.validation3

import android.util.Patterns

object EmailValidator {

    fun isValidEmailFormat(email: CharSequence): Boolean {
        // matches() requires the whole text to fit the pattern, not just to contain an address.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun isCorpEmail(email: CharSequence): Boolean {
        return email.endsWith("@office-a.example", true) ||
                email.endsWith("@office-b.example", true) ||
                email.endsWith(
                    "@office-c.example",
                    true
                ) ||
                email.endsWith("@office-d.example", true) ||
                email.endsWith("@office-e.example", true)
    }
}
