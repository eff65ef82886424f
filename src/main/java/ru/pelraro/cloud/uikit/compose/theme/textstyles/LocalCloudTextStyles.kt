package ru.pelraro.cloud.uikit.compose.theme.textstyles

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import ru.pelraro.cloud.uikit.compose.theme.colors.CloudColors
import ru.pelraro.cloud.uikit.compose.theme.fonts.CloudFonts

/**
 * The fallback builds its styles from the default colors and fonts, matching what CloudTheme
 * provides.
 */
val LocalCloudTextStyles: ProvidableCompositionLocal<CloudTextStyles> =
    compositionLocalOf { CloudTextStyles.create(CloudColors.defaultColors(), CloudFonts()) }
