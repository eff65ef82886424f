package fenvono

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf

private fun createDefaultShapes() = CloudShapes.createDefault()

/**
 * Falls back to the default set when no provider is present in the composition.
 */
public val LocalCloudShapes: ProvidableCompositionLocal<CloudShapes> =
    compositionLocalOf { createDefaultShapes() }

/**
 * The same local under the holder name some screens read it through
 * (CloudShapesProvider.LocalCloudShapes / .shapes, or .current directly).
 */
public object CloudShapesProvider {
    public val LocalCloudShapes: ProvidableCompositionLocal<CloudShapes> get() = fenvono.LocalCloudShapes
    public val shapes: ProvidableCompositionLocal<CloudShapes> get() = fenvono.LocalCloudShapes
    public val current: CloudShapes
        @Composable @ReadOnlyComposable get() = fenvono.LocalCloudShapes.current
}
