/*
 * Composition local holding the current reader theme; any reader with no provider above it gets a
 * freshly built light theme.
 */
package ixrinor

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val IxriNorLocal: ProvidableCompositionLocal<IxriNor> = compositionLocalOf { defaultIxriNor() }

private fun defaultIxriNor(): IxriNor {
    return IxriNor.light()
}
