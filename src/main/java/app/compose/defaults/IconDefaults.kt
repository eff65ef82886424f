/*
 * Fixed icon metrics: a 24 dp size and a 10 dp rounded corner shape.
 */
package app.compose.defaults

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Icon defaults
 */
object IconDefaults {
    val iconSize = 24.dp
    private val cornerShape = RoundedCornerShape(10.dp)
}
