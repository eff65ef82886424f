/*
 * Shares CloudFonts through composition; readers with no provider above them get a default-built
 * set.
 */
package app.ui.fonts

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalCloudFonts: ProvidableCompositionLocal<CloudFonts> = compositionLocalOf { CloudFonts() }
