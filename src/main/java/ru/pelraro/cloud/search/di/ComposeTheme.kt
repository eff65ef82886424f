package ru.pelraro.cloud.search.di

import app.ui.theme2.SearchColors
import ui.font.FontSet

/**
 * Colors and fonts the host app gives the search screens.
 */
data class ComposeTheme(
    val searchColor: SearchColors,
    val fontSet: FontSet,
)

typealias SearchTheme = ComposeTheme
