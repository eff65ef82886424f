/*
 * Gives buttons a progress indicator slot that is created once per call site and then kept in step
 * with the latest arguments.
 */
package app.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
fun ButtonSlot.ProgressIndicatorSlot.Factory.remember(
    color: Color? = null,
    size: Dp? = null,
    strokeWidth: Dp? = null,
    semantics: SemanticsConfiguration? = null,
): ButtonSlot.ProgressIndicatorSlot {
    val progressIndicator = remember {
        ProgressIndicatorImpl(
            tint = color,
            size = size,
            strokeWidth = strokeWidth,
            semanticsConfiguration = semantics
        )
    }
    // The remember block runs only on first composition, so these writes carry later argument
    // changes, and because the fields are state, Content recomposes with them.
    progressIndicator.tint = color
    progressIndicator.indicatorSize = size
    progressIndicator.strokeWidth = strokeWidth
    progressIndicator.semantics = semantics
    return progressIndicator
}
