/*
 * Holds one shared composable lambda that draws a vector resource icon inside a row for the action
 * sheet. It keeps the icon's own colours through Color.Unspecified and gives no content
 * description.
 */
package ru.pelraro.cloud.video.ui.imageviewer.options

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

object VideoOptionsSingletons {
    // Icon shown inside the action sheet
    val actionSheetIconContent: @Composable() (RowScope.() -> Unit)
            = {
        Icon(
            ImageVector.vectorResource(2131233118),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
