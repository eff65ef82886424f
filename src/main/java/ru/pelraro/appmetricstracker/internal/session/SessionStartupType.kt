/*
 * Pairs each session startup type with a string name and finds a type by that name.
 */
package ru.pelraro.appmetricstracker.internal.session

enum class SessionStartupType(val typeName: String) {
    BACKGROUND("background"),
    FOREGROUND("foreground");

    companion object {
        /**
         * Throws NoSuchElementException when no constant has the given name.
         */
        fun fromTypeName(typeName: String): SessionStartupType =
            values().first { it.typeName == typeName }
    }
}
