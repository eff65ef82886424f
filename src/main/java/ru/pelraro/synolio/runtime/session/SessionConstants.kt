/*
 * Holds the prefix that the registry puts before each session counter.
 */
package ru.pelraro.synolio.runtime.session

internal object SessionConstants {
    /**
     * Префикс идентификатора сессии
     */
    const val SESSION_ID_PREFIX = "Session#"
}
