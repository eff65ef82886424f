package team.vk.cloud.upload.impl.ui

import androidx.compose.foundation.layout.V0_2
import androidx.compose.runtime.Composable

/**
 * One shared lambda keeps the toolbar slot argument the same instance across recompositions.
 */
internal object UploadListScreenSingletons {

    val toolbarLambda: @Composable V0_2.() -> Unit = { ToolbarContent() }

    @Composable
    private fun V0_2.ToolbarContent() = Unit
}
