package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import androidx.compose.runtime.Composable
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors

/**
 * Getters are composable, so implementations may read composition locals such as theme colors when
 * supplying values, and callers must invoke them inside composition.
 */
interface CloudModalCardParams {
    @get:Composable
    val title: String

    @get:Composable
    val button: CloudButtonColors

    @get:Composable
    val onClose: () -> Unit
}
