package com.vk.core.compose.component.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.component.placeholder.Bottom

/**
 * A composable function that remembers a [Bottom] object.
 *
 * The [Bottom] object is created once and its buttons are updated with the given values on every call.
 *
 * @param firstButton The first button to display in the bottom placeholder.
 * @param rightButton The second button to display in the bottom placeholder.
 * @param centerButton The third button to display in the bottom placeholder.
 * @return The [Bottom] object.
 */
@Composable
fun Bottom.Companion.rememberBottom(
    firstButton: Bottom.Button,
    rightButton: Bottom.Button? = null,
    centerButton: Bottom.Button? = null,
): Bottom {
    // Created only on the first composition; the arguments passed here are used once, so later
    // argument changes reach the object only through the assignments below.
    val placeholder = remember {
        AddToUserAlbumState(
            leftButton = firstButton,
            rightButton = rightButton,
            centerButton = centerButton
        )
    }
    // Reassigned on every recomposition so the remembered instance always reflects the latest
    // buttons, including a null that clears an optional button.
    placeholder.leftButton = firstButton
    placeholder.rightButton = rightButton
    placeholder.centerButton = centerButton
    return placeholder
}
