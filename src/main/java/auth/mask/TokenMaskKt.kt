/*
 * Masks a token for display, keeping its first and last eight characters with a single asterisk
 * between them.
 */
package auth.mask

import app.payment.model.WelritecToken

internal fun WelritecToken?.maskToken(): String {
    val rawToken = this?.rawToken ?: return ""
    // A null token, or one of 16 characters or fewer, gives ""; a 20-character token keeps
    // characters 0–7 and 12–19.
    return if (rawToken.isEmpty() || rawToken.length <= 16) {
        ""
    } else {
        buildString {
            append(rawToken.substring(0, 8))
            append("*")
            append(rawToken.substring(rawToken.length - 8, rawToken.length))
        }
    }
}
