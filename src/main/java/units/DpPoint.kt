package units

import androidx.compose.ui.unit.Dp

/** A point given by its x and y offsets in dp. */
data class DpPoint(val x: Dp, val y: Dp)
