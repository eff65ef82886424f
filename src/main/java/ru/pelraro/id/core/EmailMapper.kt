/*
 * Contract for mapping an email string to another string, returning null by default.
 */
package ru.pelraro.id.core

interface EmailMapper {
    fun mapEmail(email: String): String? = null
}
