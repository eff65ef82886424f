package app.shimmer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider

/** Общий прогресс шиммера; если не задан, каждый [FastShimmer] запускает свою анимацию. */
val ProgressLocal = compositionLocalOf<State<Float>?> { null }

/**
 * Запускает одну анимацию [fastShimmerProgressState] и передаёт её через [ProgressLocal]
 * всем вложенным [FastShimmer], чтобы они не запускали каждый свою.
 */
@Composable
fun ShimmerArea(durationMillis: Int = 1500, content: @Composable () -> Unit) {
    // One animation per area keeps every nested shimmer in the same phase.
    val progress = fastShimmerProgressState(durationMillis = durationMillis)
    // Descendants read this through ProgressLocal instead of starting their own transitions.
    CompositionLocalProvider(
        ProgressLocal provides progress,
        content = content,
    )
}
