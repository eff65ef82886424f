/*
 * Draws a single-line email input with a dropdown of suggested addresses attached to it. The field
 * shows the value held in the email state holder, and edits go back through onEmailChange. An edit
 * reaches onEmailChange only when it fits within maxLength, so the screen changes only after the
 * holder updates. Suggestions come from a separate provider flow. The dropdown is open whenever
 * that list is non-empty. It is sized to the text field's measured width, and picking an entry is
 * reported through onChooseSuggest.
 */
package ru.pelraro.compose.component.textfield.email

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auth.email3.EmailStateHolder
import app.auth.email3.SuggestionsList
import semantics.testTagIf
import app.ui.text2.TextErrorMessage
import app.ui.theme.LocalColors
import app.ui.theme.LocalInputTypography
import app.ui.theme.LocalMenuTypography

/**
 * Whether the menu is open depends only on the suggestion list. onDismissList and item clicks do
 * not close it by themselves: it stays open until the caller supplies an empty list. The popup is
 * non-focusable, so focus can stay in the text field while suggestions are showing.
 */
@Composable
fun DropDownList(
    modifier: Modifier = Modifier,
    dropdownOptions: SuggestionsList,
    onDismissList: () -> Unit,
    selectedString: (String) -> Unit,
    enabled: Boolean = false,
    testTag: String = "",
) {
    DropdownMenu(
        expanded = dropdownOptions.suggestions.isNotEmpty(),
        onDismissRequest = onDismissList,
        modifier = modifier.background(color = LocalColors.current.background),
        properties = PopupProperties(focusable = false),
    ) {
        // Each suggestion string becomes one row, in list order, and duplicate strings give
        // duplicate rows. Every row gets the same testTag, passed with the enabled flag.
        for (allItem in dropdownOptions.suggestions) {
            // A click only reports the item's text upward. Clearing the list, and so closing the
            // menu, is left to the caller.
            DropdownMenuItem(
                text = {
                    Text(
                        text = allItem,
                        modifier = Modifier
                            .wrapContentWidth()
                            .align(Alignment.Start),
                        color = LocalColors.current.textPrimary,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontFamily = LocalMenuTypography.current.fonts.fontFamily,
                        ),
                    )
                },
                onClick = {
                    selectedString.invoke(allItem)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTagIf(
                        isTest = enabled,
                        tag = testTag,
                    ),
            )
        }
    }
}

/**
 * The text colour comes from LocalColors.textPrimary in all states. The textColor and
 * placeholderColor parameters only set the indicator line colours.
 */
@Composable
fun EmailSuggestionsTextField(
    modifier: Modifier = Modifier,
    email: EmailStateHolder,
    emailSuggestions: EmailSuggestionsProvider,
    errorTestTag: String = "",
    dropDownTestTag: String = "",
    onEmailChange: (TextFieldValue) -> Unit,
    onChooseSuggest: (String) -> Unit,
    onDismissSuggests: () -> Unit,
    errorMessage: String? = null,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    maxLength: Int = Int.MAX_VALUE,
    imeAction: ImeAction = ImeAction.Default,
    textColor: Color = LocalColors.current.separator,
    placeholderColor: Color = LocalColors.current.separator,
    leadingIcon: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    requestFocus: Boolean = false,
    enabled: Boolean = false,
) {
    // The FocusRequester is remembered so it survives recomposition and stays attached to the
    // field below.
    val focusRequester = remember { FocusRequester() }
    val emailField by email.email.collectAsStateWithLifecycle()
    val selectedString = remember { { email: String -> onChooseSuggest(email) } }
    // Input longer than maxLength is dropped
    val onValueChange = remember(maxLength, onEmailChange) {
        { emailSt: TextFieldValue ->
            if (emailSt.text.length <= maxLength) {
                // Example with maxLength = 5: "abcde" is forwarded, but pasting "abcdefg" is
                // rejected whole, not cut short. The field then keeps showing the previous value
                // from the holder.
                onEmailChange(emailSt)
            }
        }
    }
    // Unlike the email value, this flow is collected without lifecycle awareness. It starts as an
    // empty list, so the dropdown stays closed until the provider emits.
    val suggestions by emailSuggestions.suggestions.collectAsState(initial = emptyList())
    // The width starts at 0.dp and is set after the field's first layout pass. Until then the
    // dropdown has zero width.
    val fieldWidth = remember { mutableStateOf(0.dp) }

    // The effect restarts only when requestFocus changes, and only a true value asks for focus. If
    // requestFocus stays true across recompositions, focus is not requested again.
    LaunchedEffect(key1 = requestFocus) {
        if (requestFocus) {
            focusRequester.requestFocus()
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The density is read here because the positioning callback gets sizes in pixels, and the
        // dropdown width needs dp.
        val density = LocalDensity.current

        // The value shown is always emailField from the holder. Typing therefore appears only once
        // onEmailChange leads the holder to emit the new TextFieldValue.
        OutlinedTextField(
            value = emailField,
            onValueChange = onValueChange,
            modifier = modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { onFocusChanged?.invoke(it.isFocused) }
                .onGloballyPositioned { layoutCoordinates ->
                    fieldWidth.value = with(density) { layoutCoordinates.size.toSize().width.toDp() }
                },
            textStyle = TextStyle(
                fontSize = 16.sp,
                fontFamily = LocalInputTypography.current.fonts.fontFamily,
            ),
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            supportingText = {
                if (!errorMessage.isNullOrEmpty()) {
                    // The supporting text and isError use the same check, so a null or empty
                    // message hides the text and clears the error styling together.
                    TextErrorMessage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTagIf(
                                isTest = enabled,
                                tag = errorTestTag,
                            ),
                        text = errorMessage,
                    )
                }
            },
            isError = !errorMessage.isNullOrEmpty(),
            keyboardOptions = KeyboardOptions(imeAction = imeAction),
            singleLine = true,
            shape = RoundedCornerShape(0.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = LocalColors.current.textPrimary,
                unfocusedTextColor = LocalColors.current.textPrimary,
                errorTextColor = LocalColors.current.textPrimary,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                cursorColor = LocalColors.current.textPrimary,
                errorCursorColor = LocalColors.current.textPrimary,
                focusedIndicatorColor = textColor,
                unfocusedIndicatorColor = placeholderColor,
                disabledIndicatorColor = textColor,
                errorIndicatorColor = LocalColors.current.error,
                errorSupportingTextColor = LocalColors.current.errorText,
            ),
        )

        // A new SuggestionsList is built from the collected list on each recomposition. It is
        // given the measured field width so the menu lines up with the input.
        DropDownList(
            modifier = Modifier
                .width(fieldWidth.value),
            dropdownOptions = SuggestionsList(suggestions = suggestions),
            onDismissList = onDismissSuggests,
            selectedString = selectedString,
            enabled = enabled,
            testTag = dropDownTestTag,
        )
    }
}
