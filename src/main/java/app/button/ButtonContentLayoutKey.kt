/*
 * Bundles button size, style, loading flag, padding and an optional content key.
 */
package app.button

import androidx.compose.foundation.layout.PaddingValues
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle

/**
 * Keys compare equal only when all five fields match, with null content treated as a value.
 */
data class ButtonContentLayoutKey(
    val size: ButtonSize,
    val style: ButtonStyle,
    val loading: Boolean,
    val padding: PaddingValues,
    val content: LayoutKey?,
)
