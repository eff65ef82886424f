package com.vk.core.compose.component.button.animation

import androidx.compose.ui.Modifier
import app.button.ButtonContentLayoutKey

/** Animates the button width as its measured content changes. */
internal fun Modifier.animatedWidth(
    controller: ButtonAnimationController,
    lockWidth: Boolean,
    contentLayoutKey: ButtonContentLayoutKey
): Modifier = then(
    other = PhotonButtonWidthLayoutElement(
        controller = controller,
        lockWidth = lockWidth,
        contentLayoutKey = contentLayoutKey
    )
)
