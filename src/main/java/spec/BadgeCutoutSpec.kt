package spec

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import app.compose.defaults.avatarDefaults

/**
 * Width of the gap cut into an image around a badge, chosen by the size of the image: the same
 * ring width the avatar defaults give the gap of an avatar border of that size.
 */
class BadgeCutoutSpec {

    @Composable
    fun forSize(size: DpSize): Dp = avatarDefaults().ringWidth(size)
}

/** The badge cutout spec of the current theme. */
fun badgeCutoutSpec(): BadgeCutoutSpec = BadgeCutoutSpec()
