package sizes

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/** A square of side [size]: the one size used as both width and height. */
fun squareSize(size: Dp): DpSize = DpSize(size, size)
