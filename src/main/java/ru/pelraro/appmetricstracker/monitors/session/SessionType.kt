/*
 * Maps session kinds to string codes; fromCode throws NoSuchElementException for an unknown code.
 */
package ru.pelraro.appmetricstracker.monitors.session

enum class SessionType(val code: String) {

    COLD("cold"),
    HOT("hot");

    companion object {
        fun fromCode(code: String): SessionType = values()
            .first { sessionType -> sessionType.code == code }
    }
}
