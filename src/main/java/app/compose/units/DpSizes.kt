package app.compose.units

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/** A square of this side. */
fun Dp.toDpSize(): DpSize = DpSize(this, this)
