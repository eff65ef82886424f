package ru.pelraro.cloud.albums.ui.common

/**
 * Icon choices a SnackbarMessage can carry; its icon field may also be null.
 */
enum class SnackbarIcon {
    CHECK,
    TRASH,
    ERROR,
    ERROR_NEW
}
