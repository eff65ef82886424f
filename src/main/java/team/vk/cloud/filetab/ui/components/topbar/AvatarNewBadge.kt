/*
 * Draws a small round dot ringed in the avatar background colour. The dot uses the accent colour
 * when highlighted is true and the neutral background colour otherwise.
 */
package team.vk.cloud.filetab.ui.components.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors

private val badgeSize = 8.dp
private val borderWidth = 2.dp

@Composable
fun AvatarNewBadge(modifier: Modifier = Modifier, highlighted: Boolean = false) {
    val backgroundColor = when {
        highlighted -> LocalCloudColors.current.palette.badgeAccent
        else -> LocalCloudColors.current.neutral.background
    }
    // The border is drawn at the outer edge, and the padding of the same width then insets the
    // dot, so the ring surrounds it instead of covering it. The total size is 8 + 2 × 2 = 12 dp.
    Box(
        modifier = modifier
            .border(borderWidth, LocalCloudColors.current.palette.avatarBackground, CircleShape)
            .padding(borderWidth)
            .size(badgeSize)
            .background(backgroundColor, shape = CircleShape)
    )
}
