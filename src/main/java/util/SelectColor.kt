package util

import androidx.compose.ui.graphics.Color

/** [color], or [otherColor] while [useOther] holds (e.g. a disabled button's border). */
fun selectColor(color: Color, useOther: Boolean, otherColor: Color): Color = if (useOther) otherColor else color
