/*
 * Holds per-state text colors and optional selection colors, and picks one text color from the
 * field's current state.
 */
package com.vk.mail.auth.impl.uikit.compose.textfield

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.ui.graphics.Color

data class TextFieldColors(
    val focusedTextColor: Color = Color.Unspecified,
    val unfocusedTextColor: Color = Color.Unspecified,
    val disabledTextColor: Color = Color.Unspecified,
    val errorTextColor: Color = Color.Unspecified,
    val textSelectionColors: TextSelectionColors? = null,
) {
    fun textColor(
        enabled: Boolean,
        isError: Boolean,
        focused: Boolean
    ): Color {
        // Disabled outranks error, which outranks focus: a disabled field in error gets
        // disabledTextColor.
        return when {
            !enabled -> disabledTextColor
            isError -> errorTextColor
            focused -> focusedTextColor
            else -> unfocusedTextColor
        }
    }
}
