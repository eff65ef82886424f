package icons

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/** The arrow tips of the focus arrows, in dp of the arrow images. */
val UpOffset: DpOffset = DpOffset(upOffset.x.dp, upOffset.y.dp)

val DownOffset: DpOffset = DpOffset(downOffset.x.dp, downOffset.y.dp)

val TabOffset: DpOffset = DpOffset(tabOffset.x.dp, tabOffset.y.dp)
