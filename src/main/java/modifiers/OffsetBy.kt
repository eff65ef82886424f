package modifiers

import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Shifts the content by [x] and [y] without changing the space it takes in the layout. */
fun Modifier.offsetBy(x: Dp = 0.dp, y: Dp = 0.dp): Modifier = this.offset(x = x, y = y)
