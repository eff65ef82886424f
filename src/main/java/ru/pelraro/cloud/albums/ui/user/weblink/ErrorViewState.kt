package ru.pelraro.cloud.albums.ui.user.weblink

/** State of the currently displayed error view in weblink album screen. */
enum class ErrorViewState {
    /** No error is shown. */
    NONE,
    /** Error about no internet connection is shown. */
    NO_INTERNET,
    /** Error about some unknown problem is shown. */
    UNKNOWN
}
