/*
 * Shared rounded shape; small uses an 8 dp corner radius.
 */
package ui.alpha

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object CornerShapes {
    val small = RoundedCornerShape(8.dp)
    private val medium = RoundedCornerShape(12.dp)
}
