package p0

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** This whole number as a text size in scaled pixels (sp). */
val Int.h: TextUnit
    get() = this.sp
