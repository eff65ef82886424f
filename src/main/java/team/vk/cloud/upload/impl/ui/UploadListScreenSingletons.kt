/*
 * Keeps one toolbar lambda for a RowScope slot that renders nothing, so callers reuse a single
 * instance.
 */
package team.vk.cloud.upload.impl.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object UploadListScreenSingletons {

    val toolbarLambda: @Composable RowScope.() -> Unit = { ToolbarContent() }

    @Composable
    private fun RowScope.ToolbarContent() = Unit
}
