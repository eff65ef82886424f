/*
 * Bundles the string resource ids, arrow image and placement settings of one focus hint; the last
 * two settings default to 0.5f and 0.dp.
 */
package team.vk.cloud.cleanup.impl.focus

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class FocusHintParams(
    @StringRes val title: Int,
    @StringRes val text: Int,
    @StringRes val button: Int,
    val arrow: ImageVector,
    val arrowPointsUp: Boolean,
    val alignStart: Boolean,
    val arrowTip: Long,
    val arrowTipAt: Float = 0.5f,
    val buttonBelowArrowTop: Dp = 0.dp,
)
