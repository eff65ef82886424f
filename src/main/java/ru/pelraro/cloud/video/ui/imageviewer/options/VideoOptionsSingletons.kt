package ru.pelraro.cloud.video.ui.imageviewer.options

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import c0.b

/**
 * Composables shared by the video options screens.
 */
object VideoOptionsSingletons {
    // Icon shown inside the action sheet
    val actionSheetIconContent: @Composable() (RowScope.() -> Unit)
            = {
        Icon(
            ImageVector.b(2131233118),
            contentDescription = null,
            tint = Color.h()
        )
    }
}
