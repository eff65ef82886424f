/*
 * Draws a single-line text input on top of BasicTextField, with colors taken from
 * VkTextFieldColors and VkTheme. SimpleVkTextField picks the text color, wraps the caller's change
 * callback in a length check and supplies the selection colors. TextFieldContent then sets up the
 * BasicTextField, and DecorationBox places the placeholder behind the typed text. The caller owns
 * the value, so an edit appears on screen only once onValueChange feeds it back in as value.
 */
package ru.pelraro.authorizationsdk.ui.kit.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import kotlin.Unit

@Composable
internal fun SimpleVkTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    maxLength: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource? = null,
    placeholder: (@Composable () -> Unit)? = null,
    colors: VkTextFieldColors
) {
    // If the caller passes no source, a remembered one is used, so the same instance survives
    // recomposition and focus changes keep being observed.
    val actualInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // A color set in style always wins; only otherwise is focus collected and the color chosen
    // from the enabled, error and focus state.
    val colorValue = if (style.color.isSpecified) {
        style.color
    } else {
        colors.textColor(
            enabled, isError, actualInteractionSource.collectIsFocusedAsState().value
        )
    }
    // merge keeps every other attribute of style and replaces only the color.
    val mergedTextStyle = style.merge(TextStyle(color = colorValue))

    val finalValueChange: (TextFieldValue) -> Unit = { valueChange ->
        applyLengthLimit(maxLength, onValueChange, valueChange)
    }

    // A null selectionColors falls back to the ambient selection colors.
    val selectionColors = colors.selectionColors()
        ?: LocalTextSelectionColors.current

    // The provided colors reach the selection highlight and handles drawn inside BasicTextField.
    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
        TextFieldContent(
            modifier = modifier,
            value = value,
            onValueChange = finalValueChange,
            enabled = enabled,
            textStyle = mergedTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            interactionSource = actualInteractionSource,
            placeholder = placeholder
        )
    }
}

// Input longer than maxLength is dropped instead of being passed on.
private fun applyLengthLimit(
    maxLength: Int,
    onValueChange: (TextFieldValue) -> Unit,
    it: TextFieldValue
) {
    // An edit that goes over the limit is rejected whole, not truncated. With maxLength 5, pasting
    // "abcdef" forwards nothing and the field keeps its old value. With maxLength 0, only empty
    // text gets through.
    if (it.text.length <= maxLength) {
        onValueChange(it)
    }
}

@Composable
private fun TextFieldContent(
    modifier: Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean,
    textStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    interactionSource: MutableInteractionSource,
    placeholder: (@Composable () -> Unit)?
) {
    // The field is always editable and single-line, and it is at least 44.dp tall. The cursor
    // color comes from the theme, not from colors.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .defaultMinSize(
                minWidth = TextFieldDefaults.MinWidth, minHeight = 44.dp
            ),
        enabled = enabled,
        readOnly = false,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        singleLine = true,
        minLines = 1,
        maxLines = 1,
        cursorBrush = SolidColor(VkTheme.colors.text.cursor),
        decorationBox = { innerTextField ->
            DecorationBox(
                value = value, placeholder = placeholder, innerTextField = innerTextField
            )
        },
    )
}

@Composable
private fun DecorationBox(
    value: TextFieldValue,
    placeholder: (@Composable () -> Unit)?,
    innerTextField: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart) {
        // The placeholder shows only while the text is empty. Box stacks its children in order, so
        // the placeholder is drawn first and the inner text field and cursor sit on top of it.
        val isEmpty = value.text.isEmpty()

        if (isEmpty) placeholder?.invoke()
        innerTextField()
    }
}
