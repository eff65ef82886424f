package geometry

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** An offset in dp from a reference point. */
@Immutable
data class DpPosition(val xOffset: Dp, val yOffset: Dp) {
    companion object {
        val Zero = DpPosition(0.dp, 0.dp)
    }
}
