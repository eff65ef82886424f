/*
 * Exposes a composition local for CloudColors that falls back to CloudColors.dark() whenever no
 * provider above supplies one.
 */
package app.cloud.colors

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

private fun defaultColors(): CloudColors = CloudColors.dark()

internal val LocalCloudColors: ProvidableCompositionLocal<CloudColors> =
    compositionLocalOf { defaultColors() }

@JvmName("localCloudColors")
fun getLocalCloudColors(): ProvidableCompositionLocal<CloudColors> = LocalCloudColors
