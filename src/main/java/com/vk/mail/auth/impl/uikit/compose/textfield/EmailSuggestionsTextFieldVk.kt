/*
 * Shows an email input field and, below it in a Column, a DropDownListVk fed from
 * emailSuggestions. The field's measured width is kept in state and applied to the dropdown, so
 * the list matches the field. Focus can be requested through requestFocus, and focus changes go to
 * onFocusChanged. Edits go to onEmailChange, while picking or dismissing a suggestion goes to
 * onChooseSuggest and onDismissSuggests.
 */
package com.vk.mail.auth.impl.uikit.compose.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.vk.core.compose.theme.VkTheme
import auth.ui.login.DropDownListVk
import model.AddToUserAlbumEffect

@Composable
fun EmailSuggestionsTextFieldVk(
    email: TextFieldValue,
    emailSuggestions: State<List<String>>,
    onEmailChange: (TextFieldValue) -> Unit,
    onChooseSuggest: (String) -> Unit,
    onDismissSuggests: () -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
    singleLine: Boolean = false,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    maxLines: Int = Int.MAX_VALUE,
    imeAction: ImeAction = ImeAction.Default,
    decorationBox: (@Composable () -> Unit)? = null,
    requestFocus: Boolean = false,
    dropDownEnabled: Boolean = false,
) {
    // Starts at 0.dp, so the dropdown has zero width until the field's first layout pass sets it;
    // each new width recomposes the dropdown.
    var measuredWidth by remember { mutableStateOf(0.dp) }
    val focusRequester = remember { FocusRequester() }
    // Keyed on requestFocus, so the effect reruns when the flag changes; it runs after
    // composition, when the focusRequester modifier below is already attached. Switching to false
    // does not clear focus.
    LaunchedEffect(requestFocus) {
        if (requestFocus) {
            focusRequester.requestFocus()
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val density = LocalDensity.current
        // Text colour is the same primary colour whether focused, unfocused or in error. The
        // caller's modifier comes first, then full width, the focus hookup and the width
        // measurement.
        SimpleVkTextField(
            value = email,
            onValueChange = onEmailChange,
            colors = TextFieldColors(
                focusedTextColor = VkTheme.colors.text.primary,
                unfocusedTextColor = VkTheme.colors.text.primary,
                errorTextColor = VkTheme.colors.text.primary,
                textSelectionColors = TextSelectionColors(
                    handleColor = VkTheme.colors.selection.handle,
                    backgroundColor = VkTheme.colors.selection.background,
                ),
            ),
            textStyle = VkTheme.typography.bodyText.regular,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = imeAction
            ),
            maxLines = maxLines,
            singleLine = singleLine,
            modifier = modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged {
                    onFocusChanged?.invoke(it.isFocused)
                }
                .onGloballyPositioned {
                    // The suggestions dropdown takes the text field's width.
                    measuredWidth = with(density) {
                        // Pixel size is converted with the current density, e.g. 1080 px at
                        // density 3.0 gives 360.dp.
                        it.size.toSize().width.toDp()
                    }
                },
            decorationBox = decorationBox,
        )

        val dropDownModifier = Modifier.width(measuredWidth)
        // Arguments are positional, so their order must match DropDownListVk's parameters; label
        // goes to the dropdown, not the text field. Reading emailSuggestions.value here makes this
        // Column recompose when the list changes.
        DropDownListVk(
            AddToUserAlbumEffect(emailSuggestions.value),
            onDismissSuggests,
            onChooseSuggest,
            dropDownModifier,
            dropDownEnabled, label
        )
    }
}
