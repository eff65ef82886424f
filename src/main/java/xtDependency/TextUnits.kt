package xtDependency

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Builds text sizes in scaled pixels. */
object TextUnits {
    fun sp(value: Int): TextUnit = value.sp
}

/** This number in scaled pixels. */
val Int.textUnit: TextUnit get() = this.sp
