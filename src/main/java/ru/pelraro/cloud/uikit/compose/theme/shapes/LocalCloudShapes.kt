/*
 * Holds the CloudShapes read by composables; without a provider above, readers get
 * CloudShapes.createDefault().
 */
package ru.pelraro.cloud.uikit.compose.theme.shapes

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import fenvono.CloudShapes

val LocalCloudShapes: ProvidableCompositionLocal<CloudShapes> = compositionLocalOf { CloudShapes.createDefault() }
