package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Keeps the element at least [minWidth] wide and [minHeight] high when the incoming constraints allow it. */
fun Modifier.w(minWidth: Dp, minHeight: Dp): Modifier =
    defaultMinSize(minWidth = minWidth, minHeight = minHeight)
