/*
 * Keeps one empty RowScope composable lambda as a shared reusable instance.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object CleanupNavBarSingletons {
    val navBarContent: @Composable (RowScope.() -> Unit) = {}
}
