/*
 * Keeps only the digit characters and joins them with single spaces, so "+7 (912)" becomes "7 9 1
 * 2".
 */
package com.vk.auth.utils

object PhoneFormatter {
    fun formatPhoneDigits(phone: String): String {
        val value = StringBuilder()
        for (ch in phone) {
            if (ch.isDigit()) {
                value.append(ch)
            }
        }
        return value.toString().toCharArray().joinToString(" ")
    }
}
