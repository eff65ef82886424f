/*
 * Collects every input that createButtonConfig reads into one immutable value: style, appearance,
 * size and theme pick the branch, and the colours, border and effectAlpha shape the result.
 */
package app.button

import androidx.compose.ui.graphics.Color

import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle

data class ComposeButtonMaterialRequest(
    val isLego: Boolean,
    val style: ButtonStyle,
    val appearance: ButtonAppearance,
    val size: ButtonSize,
    val isDarkTheme: Boolean,
    val backgroundColor: Color,
    val borderColor: Color?,
    val borderWidthDp: Float?,
    val effectAlpha: Float,
    val photonEnabled: Boolean
)
