/*
 * Describes a test user's phone, flags, emails, code and callui setting, and flattens them into a
 * string map with snake_case keys.
 */
package ru.pelraro.id.models.oauth

import java.io.Serializable

data class TestUser(
        val phone: String = "",
        val hasPhone: Boolean = false,
        val brute: Boolean = false,
        val noNeedComplete: Boolean = false,
        val emails: MutableList<TestEmail> = mutableListOf(),
        val code: Int? = null,
        val callui: Boolean = false
) : Serializable {
    /**
     * Emails are joined by commas inside brackets using each TestEmail's JSON toString, giving
     * JSON array text; a null code becomes an empty string.
     */
    fun toMap(): Map<String, String> {
        return mapOf(
                "phone" to phone,
                "has_phone" to hasPhone.toString(),
                "brute" to brute.toString(),
                "no_need_complete" to noNeedComplete.toString(),
                "emails" to emails.joinToString(",", "[", "]") { "$it" },
                "code" to (code?.toString() ?: ""),
                "callui" to callui.toString()
        )
    }
}
