/*
 * Provides the search palette through a composition local whose default comes from
 * SearchColors.createDefault().
 */
package app.ui.theme2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val localSearchColors: ProvidableCompositionLocal<SearchColors> =
    compositionLocalOf { defaultSearchColors }

private val defaultSearchColors: SearchColors
    get() = SearchColors.createDefault()

@JvmField
val LocalSearchColors: ProvidableCompositionLocal<SearchColors> = localSearchColors
