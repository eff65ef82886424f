package ru.pelraro.cloud.uikit.compose.theme.fonts

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Fallback used outside CloudTheme: default fonts.
 */
val LocalCloudFonts: ProvidableCompositionLocal<CloudFonts> = compositionLocalOf { CloudFonts() }
