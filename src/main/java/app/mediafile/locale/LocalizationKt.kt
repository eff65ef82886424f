/*
 * Declares the composition local for Localization; readers with no provider above them get the
 * English default.
 */
package app.mediafile.locale

import androidx.compose.runtime.staticCompositionLocalOf

val LocalLocalization = staticCompositionLocalOf<Localization> { createDefaultLocalization() }

private fun createDefaultLocalization() = Localization.defaultLocalization()
