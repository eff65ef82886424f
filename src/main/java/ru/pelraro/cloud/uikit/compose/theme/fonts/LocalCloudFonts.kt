/*
 * Holds the CloudFonts read by composables; without a provider above, readers get CloudFonts().
 */
package ru.pelraro.cloud.uikit.compose.theme.fonts

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.ui.fonts.CloudFonts

val LocalCloudFonts: ProvidableCompositionLocal<CloudFonts> = compositionLocalOf { CloudFonts() }
