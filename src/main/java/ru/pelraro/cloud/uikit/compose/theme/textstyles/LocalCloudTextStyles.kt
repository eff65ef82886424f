/*
 * Holds the CloudTextStyles read by composables; the fallback is built from CloudColors.dark() and
 * CloudFonts(), the same defaults the color and font locals use.
 */
package ru.pelraro.cloud.uikit.compose.theme.textstyles

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.cloud.colors.CloudColors
import app.ui.fonts.CloudFonts
import theme.textstyles.CloudTextStyles

val LocalCloudTextStyles: ProvidableCompositionLocal<CloudTextStyles> =
    compositionLocalOf { CloudTextStyles.create(CloudColors.dark(), CloudFonts()) }
