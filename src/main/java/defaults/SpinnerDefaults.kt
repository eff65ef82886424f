package defaults

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.defaults.LegoIndicatorBounds
import com.vk.core.compose.component.defaults.SpinnerSize

/**
 * Sizes of the compose spinner; each size is as many dp as its name says, and the stroke widths are
 * the ones the view spinner uses for the same sizes.
 */
object SpinnerDefaults {

    fun indicatorSize(size: SpinnerSize): Dp = when (size) {
        SpinnerSize.Size16 -> 16.dp
        SpinnerSize.Size20 -> 20.dp
        SpinnerSize.Size24 -> 24.dp
        SpinnerSize.Size28 -> 28.dp
        SpinnerSize.Size32 -> 32.dp
        SpinnerSize.Size36 -> 36.dp
        SpinnerSize.Size48 -> 48.dp
        SpinnerSize.Size56 -> 56.dp
    }

    fun strokeWidth(size: SpinnerSize): Dp = when (size) {
        SpinnerSize.Size16 -> 2.dp
        SpinnerSize.Size20 -> 2.dp
        SpinnerSize.Size24 -> 2.5.dp
        SpinnerSize.Size28 -> 2.5.dp
        SpinnerSize.Size32 -> 3.dp
        SpinnerSize.Size36 -> 3.dp
        SpinnerSize.Size48 -> 3.dp
        SpinnerSize.Size56 -> 3.dp
    }

    /**
     * The arc's square inside the indicator, inset by half the stroke so the stroke stays inside;
     * for Size24 that is a 21.5 dp square at (1.25, 1.25).
     */
    fun indicatorBounds(size: SpinnerSize): LegoIndicatorBounds {
        val stroke = strokeWidth(size)
        val inset = stroke / 2
        return LegoIndicatorBounds(
            left = inset,
            top = inset,
            size = indicatorSize(size) - stroke
        )
    }
}
