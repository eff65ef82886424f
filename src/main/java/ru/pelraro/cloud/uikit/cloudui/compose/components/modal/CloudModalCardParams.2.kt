package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import androidx.compose.runtime.Composable
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors

/**
 * Every getter is Composable, so implementations may read composition locals such as theme colors,
 * and callers must invoke them inside composition.
 */
interface CloudModalCardParams {
    @Composable
    fun getTitle(): String

    @Composable
    fun getButton(): CloudButtonColors

    @Composable
    fun getOnClose(): () -> Unit
}
