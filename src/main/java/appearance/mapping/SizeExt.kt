/*
 * Composable helpers that turn pixel and size values into dp using the current composition's
 * density, so they can only be called from composable code.
 */
package appearance.mapping

import android.util.Size
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.vk.core.view.model.DpSize2
import com.vk.core.view.model.PxSize
import com.vk.core.view.model.SizeValue
import com.vk.core.view.model.UnspecifiedSize

@Composable
internal fun pxToDp(px: Int): Float {
    val density = LocalDensity.current
    // The Dp is unwrapped to its Float value; e.g. 300 px at density 2.0 gives 150f.
    return with(density) { px.toDp() }.value
}

@Composable
internal fun SizeValue.toDp(): Float {
    // Dp values pass through unchanged, and the unspecified case yields Dp.Unspecified's value,
    // which is NaN rather than zero.
    return when (this) {
        is PxSize -> {
            val density = LocalDensity.current
            with(density) { px.toDp() }.value
        }
        is DpSize2 -> dp
        is UnspecifiedSize -> Dp.Unspecified.value
    }
}

@Composable
internal fun Size?.toDpSizeOrUnspecified(): DpSize {
    if (this == null) return DpSize.Unspecified

    val density = LocalDensity.current
    // Negative dimensions are treated as unspecified.
    val width = width.takeIf { it >= 0 }
    val height = height.takeIf { it >= 0 }
    // Each axis is handled separately: width -1 with height 200 px at density 2.0 gives
    // (Unspecified, 100.dp).
    return DpSize(
        width = width?.let { with(density) { it.toDp() } } ?: Dp.Unspecified,
        height = height?.let { with(density) { it.toDp() } } ?: Dp.Unspecified
    )
}
