/*
 * Draws a small avatar dot that is filled with the accent color when highlight is true and with
 * the neutral color otherwise. The dot is ringed by a border in the primary background color.
 */
package app.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors

@Composable
@NonRestartableComposable
fun AvatarBadge(
    modifier: Modifier = Modifier,
    highlight: Boolean = false,
) {
    val cloudColors = getLocalCloudColors().current
    // The dot is 8dp and the 2dp padding makes the whole badge 12dp, with the 2dp border drawn in
    // that padding ring. The 1000dp corner radius is clamped to half the side, which makes the
    // shape a circle.
    Box(
        modifier = modifier.border(2.dp, cloudColors.background.primary, RoundedCornerShape(1000.dp))
            .padding(2.dp)
            .size(8.dp)
            .background(
                color = if (highlight) {
                    cloudColors.background.accent
                } else {
                    cloudColors.background.neutral
                },
                shape = RoundedCornerShape(1000.dp),
            ),
    )
}
