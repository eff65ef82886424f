/*
 * Fallback text styles, built from the dark colours and default fonts, read wherever no enclosing
 * provider sets LocalCloudTextStyles.
 */
package theme.textstyles

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.cloud.colors.CloudColors
import app.ui.fonts.CloudFonts

val LocalCloudTextStyles: ProvidableCompositionLocal<CloudTextStyles> = compositionLocalOf {
    CloudTextStyles.create(
        colors = CloudColors.dark(),
        fonts = CloudFonts(),
    )
}
