package app.shimmer

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes

/**
 * Шиммер на весь размер [modifier]: обрезается по [shape] и рисуется
 * через [Modifier.fastShimmer]. Прогресс берётся из [ProgressLocal], если он задан (см. [ShimmerArea]).
 *
 * * [durationMillis] - Длительность одного прохода анимации, если прогресс не задан через [ProgressLocal]
 */
@Composable
fun FastShimmer(
    modifier: Modifier = Modifier,
    shape: Shape = LocalCloudShapes.current.shimmerShape(),
    colorFrom: Color = LocalCloudColors.current.shimmerPalette().start,
    colorTo: Color = LocalCloudColors.current.shimmerPalette().end,
    durationMillis: Int = 1500,
) {
    // A shared progress from ShimmerArea wins, so durationMillis is ignored inside an area.
    val progress =
        ProgressLocal.current ?: fastShimmerProgressState(durationMillis = durationMillis)

    // Clipping comes before the shimmer so the gradient is drawn inside the shape.
    Box(
        modifier = modifier
            .clip(shape)
            .fastShimmer(
                progress = progress,
                colorFrom = colorFrom,
                colorTo = colorTo
            )
    )
}
