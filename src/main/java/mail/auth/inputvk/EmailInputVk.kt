/*
 * Shows an email field with suggestions and an error line beneath it, all read from
 * EmailSuggestionsState flows. The column stores its y offset after each layout. Each edit then
 * turns screen height minus that offset and minus keyboard height into a count of 44dp lines, sent
 * with the new value to onEmailChange. Other callbacks pass straight to emailInputAndSuggestPart.
 */
package mail.auth.inputvk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.B
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.a
import androidx.compose.ui.layout.g
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dimens.keyboardHeight
import dimens.screenHeight
import emailinput.emailInputAndSuggestPart
import emailinput.emailInputErrorText
import suggestions.EmailSuggestionsState

/**
 * maxLines is forwarded unchanged. The computed line count reaches the caller only through
 * onEmailChange, so the caller must pass it back in to change the limit.
 */
@Composable
public fun EmailInputVk(
    emailTextFieldController: EmailSuggestionsState,
    onEmailChange: (TextFieldValue, Int) -> Unit,
    modifier: Modifier = Modifier,
    onSuggestionClick: (String) -> Unit = { },
    onDismiss: () -> Unit = {},
    onFocusChanged: ((Boolean) -> Unit)? = null,
    maxLines: Int = Int.MAX_VALUE,
    imeAction: ImeAction = ImeAction.a(),
    trailingContent: (@Composable () -> Unit)? = null,
    singleLine: Boolean = false,
    enabled: Boolean = false
) {
    val email by emailTextFieldController.email.collectAsStateWithLifecycle()
    val errorText: String? by emailTextFieldController.message.collectAsStateWithLifecycle()
    // Unlike email and message, suggestions needs a start value, so no suggestions show until this
    // flow first emits.
    val suggestions = emailTextFieldController.suggestions.collectAsStateWithLifecycle(emptyList())
    val density = LocalDensity.current
    val screenHeight = screenHeight()
    val keyboardHeight = keyboardHeight()
    // Stays at 0.dp until the first layout callback, so an edit before that treats the field as
    // sitting at the top of the screen.
    val fieldOffset = remember { mutableStateOf(0.dp) }
    // True only when the message is non-null and non-empty; a string of spaces still counts as
    // visible.
    val isErrorTextVisible = errorText.isNullOrEmpty().not()

    Column(
        modifier = Modifier
            .h()
            .B()
            .a { layoutCoordinates ->
                with(density) {
                    // Stores the layout-reported y offset, in Dp, for
                    // the max-lines estimate below.
                    fieldOffset.value = layoutCoordinates.g().y.toDp()
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = modifier.h().i(44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            emailInputAndSuggestPart(
                isErrorTextVisible = isErrorTextVisible,
                email = email,
                suggestions = suggestions,
                onEmailChange = { email ->
                    // Height of screen minus dimensions of all elements before edittext minus keyboard height.
                    val availableEmailHeight = screenHeight - fieldOffset.value - keyboardHeight
                    val newMaxLines = (availableEmailHeight / 44.dp).toInt().let {
                        // Both guards force at least one line: one covers zero or negative space,
                        // as when the keyboard covers the field, and the other covers positive
                        // space under 44dp, which truncates to 0.
                        when {
                            availableEmailHeight <= 0.dp -> 1
                            it <= 0 -> 1
                            else -> it
                        }
                    }
                    onEmailChange(email, newMaxLines)
                },
                modifier = Modifier.d().h(),
                enabled = enabled,
                singleLine = singleLine,
                onSuggestionClick = onSuggestionClick,
                onDismiss = onDismiss,
                trailingContent = trailingContent,
                onFocusChanged = onFocusChanged,
                maxLines = maxLines,
                imeAction = imeAction
            )
        }
        emailInputErrorText(text = errorText)
    }
}
