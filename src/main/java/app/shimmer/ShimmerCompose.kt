/*
 * Provides the shimmer draw modifier and its animated progress. The modifier wraps the colors and
 * a progress State in a ShimmerElement, and fastShimmerProgressState loops a value linearly from 0
 * to 2, jumping back to 0 each cycle.
 */
package app.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Модификатор, рисующий градиент шиммера по значению [progress] вместо содержимого. */
fun Modifier.fastShimmer(progress: State<Float>, colorFrom: Color, colorTo: Color): Modifier =
    this then ShimmerElement(
        progress = progress,
        colorFrom = colorFrom,
        colorTo = colorTo,
    )

/** Возвращает [State] для прогресса шиммера со значением от 0.0 до 2.0 */
@Composable
fun fastShimmerProgressState(
    /** Длительность одного прохода анимации от 0.0 до 2.0 */
    durationMillis: Int,
): State<Float> {
    // Remembered across recompositions, so the loop keeps running instead of restarting.
    val transition = rememberInfiniteTransition(label = "fast-shimmer")
    // With LinearEasing the value grows evenly: for 1500 ms it reaches 1.0 at 750 ms.
    return transition.animateFloat(
        initialValue = 0f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing,
            ),
        ),
        label = "fast-shimmer-progress",
    )
}
