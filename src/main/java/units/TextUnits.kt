package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Builds text sizes in scaled pixels. */
object TextUnits {
    fun sp(value: Int): TextUnit = value.sp
}
