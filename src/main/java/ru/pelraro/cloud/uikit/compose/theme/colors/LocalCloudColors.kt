/*
 * Holds the CloudColors read by composables; without a provider above, readers get
 * CloudColors.dark().
 */
package ru.pelraro.cloud.uikit.compose.theme.colors

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.cloud.colors.CloudColors

val LocalCloudColors: ProvidableCompositionLocal<CloudColors> = compositionLocalOf { CloudColors.dark() }
