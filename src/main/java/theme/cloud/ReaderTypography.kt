/*
 * Exposes CloudTextStyles through a composition local. Reads outside any provider fall back to
 * styles built from a light palette and default fonts.
 */
package theme.cloud

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.ui.fonts.CloudFonts
import ixrinor.IxriNor

public val local: ProvidableCompositionLocal<CloudTextStyles> =
    compositionLocalOf { defaultStyles() }

private fun defaultStyles(): CloudTextStyles = CloudTextStyles.create(
    colors = IxriNor.light(),
    fonts = CloudFonts(),
)
