package fenvono

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

private fun createDefaultShapes() = CloudShapes.createDefault()

/**
 * Falls back to the default set when no provider is present in the composition.
 */
public val LocalCloudShapes: ProvidableCompositionLocal<CloudShapes> =
    compositionLocalOf { createDefaultShapes() }
