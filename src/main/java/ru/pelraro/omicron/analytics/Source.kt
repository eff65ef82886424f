package ru.pelraro.omicron.analytics

/**
 * Indicates the source of an analytics process call.
 */
enum class Source {

    /* Initialization call. */
    INIT,

    /* Go background call. */
    BACKGROUND
}
