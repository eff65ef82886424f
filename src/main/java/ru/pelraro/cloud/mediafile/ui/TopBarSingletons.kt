package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Placeholder layouts for the toolbar, all with 16 dp rounded shapes.
 */
object TopBarSingletons {

    val toolbarModifierContent: @Composable (Modifier) -> Unit = {
        // Draws nothing
    }

    // Placeholders for a wide toolbar item and a square toolbar item
    val toolbarContent: @Composable RowScope.() -> Unit = {
        PlaceholderBox(Modifier.size(85.dp, 36.dp), RoundedCornerShape(16.dp))
        Spacer(Modifier.width(12.dp))
        PlaceholderBox(Modifier.size(36.dp), RoundedCornerShape(16.dp))
    }

    // Placeholder for a single square toolbar item
    val toolbarIconContent: @Composable RowScope.() -> Unit = {
        PlaceholderBox(Modifier.size(36.dp), RoundedCornerShape(16.dp))
    }
}
