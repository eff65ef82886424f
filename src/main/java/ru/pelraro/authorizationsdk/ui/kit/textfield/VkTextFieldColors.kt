package ru.pelraro.authorizationsdk.ui.kit.textfield

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Colours of a VK-themed text field per state; a colour left out stays unspecified and a null
 * selectionColors lets the field use its own fallback.
 */
@Immutable
data class VkTextFieldColors(
    val focusedTextColor: Color = Color.Unspecified,
    val unfocusedTextColor: Color = Color.Unspecified,
    val disabledTextColor: Color = Color.Unspecified,
    val errorTextColor: Color = Color.Unspecified,
    val focusedContainerColor: Color = Color.Unspecified,
    val unfocusedContainerColor: Color = Color.Unspecified,
    val errorContainerColor: Color = Color.Unspecified,
    val cursorColor: Color = Color.Unspecified,
    val errorCursorColor: Color = Color.Unspecified,
    val selectionColors: TextSelectionColors? = null,
    val focusedIndicatorColor: Color = Color.Unspecified,
    val unfocusedIndicatorColor: Color = Color.Unspecified,
    val disabledIndicatorColor: Color = Color.Unspecified,
    val errorIndicatorColor: Color = Color.Unspecified,
    val errorSupportingTextColor: Color = Color.Unspecified,
) {
    /**
     * Disabled beats error and error beats focus, so a focused field with an error shows the
     * error colour.
     */
    fun textColor(enabled: Boolean, isError: Boolean, focused: Boolean): Color {
        return when {
            !enabled -> disabledTextColor
            isError -> errorTextColor
            focused -> focusedTextColor
            else -> unfocusedTextColor
        }
    }

    fun selectionColors(): TextSelectionColors? = selectionColors
}
