/*
 * Matches a nullable string against Android's email pattern. Null or empty input gives false.
 */
package app.util5

import android.util.Patterns

fun String?.isValidEmail(): Boolean {
    return !this.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
