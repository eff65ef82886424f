package ru.pelraro.cloud.presentation.album

/** How the albums screen is shown: its column count and whether the albums list is visible. */
data class AlbumsScreenInfo(
    val columnCount: Int,
    val isVisible: Boolean,
)
