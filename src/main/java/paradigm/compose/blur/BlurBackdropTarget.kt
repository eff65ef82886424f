/*
 * Carries one region's bounds state, the layer it is copied into, and an on/off flag.
 */
package paradigm.compose.blur

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.layer.GraphicsLayer

data class BlurBackdropTarget(
    val rect: State<Rect>,
    val layer: GraphicsLayer,
    val active: Boolean = true
)
