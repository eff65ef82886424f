/*
 * Holds one address book contact and derives a display name from it.
 */
package ru.pelraro.cloud.models.address_book

import model.Configurable

class Contact(
    val name: Name?,
    val nick: String?,
    val emails: Array<String>,
) : Configurable {

    fun getFullName(): String {
        // A name with both parts gives "first last"; a name with neither part yields null, so the
        // nickname is used, then an empty string.
        return name?.run {
            when {
                this.first != null && this.last != null -> "${this.first} ${this.last}"
                this.first != null -> "${this.first}"
                this.last != null -> "${this.last}"
                else -> null
            }
        } ?: nick ?: ""
    }
}
