/*
 * Renders a single-line text input on top of BasicTextField. Its text color comes from the style
 * when the style sets one, and otherwise from TextFieldColors according to the enabled, error and
 * focus state. Selection colors reach the field through a composition local. Each edit passes
 * through a length check before reaching the caller, so input over the limit never updates state.
 * The decoration box pads the field, centers it vertically and shows the placeholder under the
 * input only while the text is empty.
 */
package com.vk.mail.auth.impl.uikit.compose.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.vk.core.compose.theme.VkTheme

@Composable
fun SimpleVkTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    colors: TextFieldColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    maxLength: Int = Int.MAX_VALUE,
    textStyle: TextStyle = LocalTextStyle.current,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource? = null,
    placeholder: (@Composable () -> Unit)? = null,
) {
    // A caller-supplied source is used as is, so its focus state is shared with the caller;
    // otherwise one is remembered so it survives recomposition.
    val interactionSource = interactionSource ?: remember { MutableInteractionSource() }
    // An explicit style color wins; only Color.Unspecified falls back to the colors object, which
    // also subscribes this composable to focus changes.
    val textColor = if (textStyle.color == Color.Unspecified) {
        colors.textColor(enabled, isError, interactionSource.collectIsFocusedAsState().value)
    } else {
        textStyle.color
    }
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

    // Null selection colors keep whatever the surrounding composition already provides.
    val overriddenColors = colors.textSelectionColors ?: LocalTextSelectionColors.current

    CompositionLocalProvider(LocalTextSelectionColors provides overriddenColors) {
        BasicTextField(
            value = value,
            onValueChange = { onValueChangeIfWithinLimit(maxLength, onValueChange, it) },
            modifier = modifier.defaultMinSize(TextFieldDefaults.MinWidth, 44.dp),
            enabled = enabled,
            readOnly = false,
            textStyle = mergedTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            maxLines = 1,
            minLines = 1,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(VkTheme.colors.text.cursor),
            decorationBox = {
                innerTextField ->
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The placeholder is emitted before innerTextField, so it sits beneath the
                        // cursor and input in the Box.
                        if (value.text.isEmpty()) {
                            placeholder?.invoke()
                        }

                        innerTextField()
                    }
            }
        )
    }
}

// Forwards the new value only while its text fits within the limit.
private fun onValueChangeIfWithinLimit(
    limit: Int,
    onValueChange: (TextFieldValue) -> Unit,
    textFieldValue: TextFieldValue
) {
    // For limit 5, an edit giving "hello" is forwarded, while a paste giving "hello!" is ignored
    // as a whole rather than truncated, leaving the old value in place.
    if (textFieldValue.text.length <= limit) {
        onValueChange(textFieldValue)
    }
}
