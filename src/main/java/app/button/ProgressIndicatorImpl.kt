/*
 * Draws a round-capped circular progress indicator inside a button row. Its size, colour and
 * stroke width each fall back to button defaults when null. The fields are Compose state, so the
 * factory's writes redraw it.
 */
package app.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.defaults.ButtonColors
import app.compose.defaults.buttonDefaults
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics

class ProgressIndicatorImpl(
    tint: Color?,
    size: Dp?,
    strokeWidth: Dp?,
    semanticsConfiguration: SemanticsConfiguration?
) : ButtonSlot.ProgressIndicatorSlot() {

    var tint by mutableStateOf(tint)
    var indicatorSize by mutableStateOf(size)
    var strokeWidth by mutableStateOf(strokeWidth)
    var semantics by mutableStateOf(semanticsConfiguration)

    @Composable
    override fun Content(
        scope: RowScope,
        colors: ButtonColors,
        modifier: Modifier
    ): Unit = with(scope) {
        // Without a given size, the indicator is a little smaller than the button's icon: 1.5 dp
        // less for Small and 2 dp less otherwise, so a 20 dp icon on Medium gives 18 dp.
        val actualSize: Dp = indicatorSize ?: (
            buttonDefaults.iconSize(size) -
            if (size == ButtonSize.Small) 1.5.dp else 2.dp
        )
        val mod = modifier
            .applySemantics(semantics)
            .size(actualSize)

        // A null tint takes the button's icon colour for the current enabled state.
        CircularProgressIndicator(
            modifier = mod,
            color = tint ?: colors.iconColor(enabled).value,
            strokeWidth = strokeWidth ?: when (size) {
                ButtonSize.Small  -> 1.dp
                ButtonSize.Medium -> 2.dp
                ButtonSize.Large  -> 2.dp
            },
            strokeCap = StrokeCap.Round
        )
    }
}
