/*
 * Composition local for an optional preview title; reads outside any provider get null.
 */
package epub.preview

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalPreviewTitle: ProvidableCompositionLocal<String?> = compositionLocalOf { null }
