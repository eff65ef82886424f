/*
 * Pairs a progress threshold with a callback, defaulting to 0 and a no-op.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

data class CustomOnProgressAction(
    val progressTrigger: Float = 0f,
    val action: () -> Unit = {},
)
