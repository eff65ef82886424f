package ru.pelraro.analytics

/**
 * Shared analytics types; an Event may carry a Type whose text is appended to its name.
 */
object Analytics {
    interface Type
}
