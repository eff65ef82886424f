package com.vk.auth.utils

import android.content.Context

/**
 * Formats phone numbers (full or masked with '*') and e-mail masks for the sign-in screens.
 * An 11-digit number is grouped as "+7 999 123-45-67"; anything else is shown as given.
 */
object VkPhoneFormatUtils {

    enum class PhoneFormatterMode {
        DEFAULT,

        /** A leading 8 of an 11-digit number is written as the country code +7. */
        RUSSIAN_SPECIFIC,
    }

    @JvmStatic
    @JvmOverloads
    fun formatPhone(phone: String?, withCountryCode: Boolean = true): String? =
        phone?.let { group(it, withCountryCode, PhoneFormatterMode.DEFAULT) }

    @JvmStatic
    @JvmOverloads
    fun formatPhone(context: Context, phone: String?, mode: PhoneFormatterMode = PhoneFormatterMode.DEFAULT): String =
        phone?.let { group(it, true, mode) }.orEmpty()

    /** The formatted phone, or null when there is none. */
    @JvmStatic
    fun formatPhoneOrNull(phone: String?): String? =
        phone?.takeIf { it.isNotBlank() }?.let { group(it, true, PhoneFormatterMode.DEFAULT) }

    @JvmStatic
    fun formatPhoneNumber(phone: String, withCountryCode: Boolean): String =
        group(phone, withCountryCode, PhoneFormatterMode.DEFAULT)

    /** A masked phone such as "+7 *** ***-**-67", or null when there is none. */
    @JvmStatic
    fun formatMasked(maskedPhone: String?): String? = formatPhoneOrNull(maskedPhone)

    /** A login that is a phone is formatted; an e-mail or user name stays as it is. */
    @JvmStatic
    fun formatContact(contact: String): String =
        if (contact.any { it.isLetter() || it == '@' }) contact else group(contact, true, PhoneFormatterMode.DEFAULT)

    /** E-mail masks come from the server ready to show; blank ones are dropped. */
    @JvmStatic
    fun formatEmail(emailMask: String?): String? = emailMask?.trim()?.takeIf { it.isNotEmpty() }

    private fun group(raw: String, withCountryCode: Boolean, mode: PhoneFormatterMode): String {
        val chars = raw.filter { it.isDigit() || it == '*' }
        if (chars.length != 11) {
            return if (raw.startsWith("+") || chars.isEmpty()) raw else "+$chars"
        }
        val code = if (mode == PhoneFormatterMode.RUSSIAN_SPECIFIC && chars[0] == '8') '7' else chars[0]
        val local = "${chars.substring(1, 4)} ${chars.substring(4, 7)}-${chars.substring(7, 9)}-${chars.substring(9, 11)}"
        return if (withCountryCode) "+$code $local" else local
    }
}
