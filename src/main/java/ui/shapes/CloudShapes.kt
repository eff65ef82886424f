/*
 * Shape set for cards. create() builds the default with 20 dp rounded corners, and copy() can
 * override cardShape.
 */
package ui.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

data class CloudShapes(
    val cardShape: Shape
) {
    companion object {
        fun create() = CloudShapes(
            cardShape = RoundedCornerShape(
                size = 20.dp
            )
        )
    }
}
