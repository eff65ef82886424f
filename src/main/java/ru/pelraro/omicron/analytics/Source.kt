package ru.pelraro.omicron.analytics

/**
 * Indicates the source of an analytics process call.
 */
internal enum class Source {

    /* Initialization call. */
    INIT,

    /* Go background call. */
    BACKGROUND
}
