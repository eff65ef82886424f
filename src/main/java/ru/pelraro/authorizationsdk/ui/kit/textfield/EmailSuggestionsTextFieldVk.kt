/*
 * Renders a VK-themed email text field with a suggestions dropdown beneath it. On every layout
 * pass the field's measured width is saved in remembered state and passed to the dropdown's
 * modifier, so the list matches the field's width. Focus is requested when requestFocus turns
 * true, and each focus change goes to the optional caller callback. Typed text leaves only through
 * onEmailChange, and the suggestion list is read from the State on each recomposition.
 */
package ru.pelraro.authorizationsdk.ui.kit.textfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.vk.core.compose.theme.VkTheme
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes.DropDownListVk
import app.auth.email3.SuggestionsList

/**
 * The field is controlled: email is only displayed, and edits reach the caller through
 * onEmailChange. Both enabled and suggestionsEnabled default to false.
 */
@Composable
fun EmailSuggestionsTextFieldVk(
    modifier: Modifier = Modifier,
    email: TextFieldValue,
    emailSuggestions: State<List<String>>,
    label: String = "",
    domain: String = "",
    onEmailChange: (TextFieldValue) -> Unit,
    onChooseSuggest: (String) -> Unit,
    onDismissSuggests: () -> Unit,
    enabled: Boolean = false,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    maxLength: Int = Int.MAX_VALUE,
    imeAction: ImeAction = ImeAction.Default,
    trailingIcon: (@Composable () -> Unit)? = null,
    requestFocus: Boolean = false,
    suggestionsEnabled: Boolean = false,
) {
    // Holds 0.dp until the first layout pass, so the dropdown starts with zero width.
    val textFieldWidth = remember { mutableStateOf(0.dp) }
    val focusRequester = remember { FocusRequester() }
    // Keyed on requestFocus, so it reruns whenever the flag changes; switching it back to false
    // does not clear focus.
    LaunchedEffect(requestFocus) {
        if (requestFocus) {
            focusRequester.requestFocus()
        }
    }
    Column {
        val density = LocalDensity.current
        // Containers and all indicators are transparent. Only the text, cursor and selection take
        // theme colors, and error supporting text is also drawn transparent.
        val containerColor =
            VkTextFieldColors(
                focusedTextColor = VkTheme.colors.text.primary,
                unfocusedTextColor = VkTheme.colors.text.primary,
                errorTextColor = VkTheme.colors.text.primary,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                cursorColor = VkTheme.colors.text.accent,
                errorCursorColor = VkTheme.colors.text.accent,
                selectionColors = TextSelectionColors(
                    VkTheme.colors.selection.handle,
                    VkTheme.colors.selection.background,
                ),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent,
                errorSupportingTextColor = Color.Transparent,
            )
        SimpleVkTextField(
            value = email,
            onValueChange = onEmailChange,
            modifier = modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // Forwards only the focused flag; a null callback is ignored.
                    chooseSuggestion(onFocusChanged, it)
                }
                .onGloballyPositioned {
                    // Converts the measured pixel width with the current density, so 1080 px at
                    // density 3.0 gives 360.dp. Writing the state recomposes the dropdown with
                    // that width.
                    textFieldWidth.value = with(density) { it.size.toSize().width.toDp() }
                },
            maxLength = maxLength,
            textStyle = VkTheme.typography.body1.regular,
            enabled = enabled,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = imeAction,
            ),
            colors = containerColor,
            trailingIcon = trailingIcon,
        )
        // Arguments are positional: the suggestions wrapped in SuggestionsList, the dismiss and
        // choose callbacks, the width from layout, the suggestions flag and the domain.
        DropDownListVk(
            SuggestionsList(emailSuggestions.value),
            onDismissSuggests,
            onChooseSuggest,
            Modifier.width(textFieldWidth.value),
            suggestionsEnabled,
            domain,
        )
    }
}

/**
 * Only reports whether the field is focused and picks no suggestion. A null callback makes it a
 * no-op.
 */
private fun chooseSuggestion(onFocusChanged: ((Boolean) -> Unit)?, focusState: FocusState) {
    onFocusChanged?.invoke(focusState.isFocused)
}
