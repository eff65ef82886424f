package progress

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.cloud.colors.LocalCloudColors

/** Skeleton placeholder shown while content loads: fills [modifier], pulsing between the skeleton colours. */
@Composable
fun CloudLoadingIndicator(modifier: Modifier = Modifier) {
    val colors = LocalCloudColors.current.other
    val color by rememberInfiniteTransition(label = "CloudLoadingIndicator").animateColor(
        initialValue = colors.colorSceletonFrom,
        targetValue = colors.colorSceletonTo,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000), RepeatMode.Reverse),
        label = "skeleton",
    )
    Box(modifier = modifier.background(color))
}
