package com.vk.design.motion.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import com.vk.design.motion.api.MotionVisibilityState
import motion.TransitionSpec

/** Shows [content] while [visible], entering and leaving with [transition]. */
@Composable
internal fun visibilityHost(
    visible: Boolean,
    transition: TransitionSpec,
    modifier: Modifier = Modifier,
    onStateChanged: (MotionVisibilityState) -> Unit = {},
    animate: Boolean = true,
    content: @Composable (Modifier) -> Unit,
) = MotionVisibilityHost(visible, transition, modifier, onStateChanged, animate, content = content)

/** Like the other form; while not [enabled] the content takes no pointer input. */
@Composable
internal fun visibilityHost(
    visible: Boolean,
    presetMotionSpec: TransitionSpec,
    defaultModifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable (Modifier) -> Unit,
) {
    val modifier = if (enabled) defaultModifier else defaultModifier.pointerInput(Unit, ConsumePointerInputHandler)
    MotionVisibilityHost(visible, presetMotionSpec, modifier, content = content)
}
