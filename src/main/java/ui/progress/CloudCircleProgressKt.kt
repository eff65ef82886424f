/*
 * Draws a 36 dp circular progress ring with an icon centered inside, taking colors from the
 * LocalCloudColors composition local. Changes to progress animate with a spring instead of
 * jumping.
 */
package ui.progress

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors

@Composable
fun CloudCircleProgress(
    progress: Float,
    icon: ImageVector,
    modifier: Modifier = Modifier,
) {
    // Each new progress value becomes the spring target, so the ring eases from the value it
    // currently shows; the expected range is that of CircularProgressIndicator, 0 to 1.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = spring(),
    )

    Box(
        modifier = modifier.size(36.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            progress = animatedProgress,
            color = LocalCloudColors.current.progress.indicator,
            strokeWidth = 2.dp,
            backgroundColor = LocalCloudColors.current.progress.track,
            strokeCap = StrokeCap.Round,
        )

        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = LocalCloudColors.current.icon.primary,
        )
    }
}
