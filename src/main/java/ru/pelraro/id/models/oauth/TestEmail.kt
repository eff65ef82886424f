/*
 * Holds a test email and its two-factor flag; toString renders both as JSON object text.
 */
package ru.pelraro.id.models.oauth

import java.io.Serializable

data class TestEmail(
        val email: String = "",
        val has2fa: Boolean = false
): Serializable {
    override fun toString(): String {
        return "{\"email\": \"$email\", \"has2fa\": $has2fa}"
    }
}
