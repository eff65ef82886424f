/*
 * Exposes the reader palette to composables, defaulting to light colors.
 */
package rO

import androidx.compose.runtime.compositionLocalOf

val LocalEpubIxriNor = compositionLocalOf<EpubIxriNor> {
    EpubIxriNor.createLightColors()
}
