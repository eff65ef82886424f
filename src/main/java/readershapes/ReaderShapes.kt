package readershapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Shapes of the book reader screens; a number in a shape's name gives its corner radius in dp.
 * Buttons take the 24 dp shape, the default shape of the reader's CloudTextButton.
 */
@Immutable
data class ReaderShapes(
    val s24: Shape = RoundedCornerShape(24.dp),
    val button: Shape = s24,
)

val ReaderShapesLocal: ProvidableCompositionLocal<ReaderShapes> =
    staticCompositionLocalOf { ReaderShapes() }

val ReaderShapeLocal: ProvidableCompositionLocal<ReaderShapes>
    get() = ReaderShapesLocal
