/*
 * Renders the email text field with suggestions inside a box with 12 dp rounded corners. The box's
 * fill changes with focus, and the outline colour changes with the error flag.
 * EmailSuggestionsTextFieldVk reports focus changes through a remembered lambda. That lambda
 * stores the focus in local state, which recomposes the background, and then forwards the change
 * to the caller's latest onFocusChanged. Text, suggestions and the other callbacks pass straight
 * through to the text field.
 */
package nodes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import pritevio.PriteVio
import com.vk.core.compose.theme.VkTheme
import com.vk.mail.auth.impl.uikit.compose.textfield.EmailSuggestionsTextFieldVk

@Composable
fun VkEmailInputAndSuggestPart(
    isError: Boolean,
    email: TextFieldValue,
    emailSuggestions: State<List<String>>,
    onEmailChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    showSuggestions: Boolean = true,
    onTextChanged: (String) -> Unit = {},
    onDone: () -> Unit = {},
    leading: (@Composable () -> Unit)? = null,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    maxLines: Int = Int.MAX_VALUE,
    imeAction: ImeAction = ImeAction.a()
) {
    // The local focus flag starts false, so the unfocused background shows until the text field
    // first reports focus.
    var isFocused by remember { mutableStateOf(false) }
    
    // Holds the newest onFocusChanged without recreating the remembered callback below.
    val currentOnFocusChanged by rememberUpdatedState(onFocusChanged)

    // Remembered once, so the text field receives the same callback across recompositions; the
    // latest onFocusChanged is read through updated state.
    val setFocusedAndNotify: (Boolean) -> Unit = remember {
        { focused: Boolean ->
            isFocused = focused
            // When onFocusChanged is null, only the local flag changes.
            currentOnFocusChanged?.invoke(focused)
        }
    }
    
    Box(
        modifier = modifier
            .background(
                color = if (isFocused) {
                    // When the field gains focus, isFocused becomes true and the box repaints with
                    // the focusedField fill. On blur it goes back to the field background.
                    VkTheme.colors.focusedField.fill
                } else {
                    VkTheme.colors.field.background
                },
                shape = RoundedCornerShape(12.dp)
            )
    ) {
        PriteVio(
            Modifier
                .h()
                .d()
                .q(0.5.dp, 0.5.dp, 0.25.dp, 0.5.dp),
            RoundedCornerShape(12.dp),
            if (!isError) {
                // The outline switches to errorBorder only while isError is true, whatever the
                // focus state.
                VkTheme.colors.field.border
            } else {
                VkTheme.colors.status.errorBorder
            },
            Color.Transparent
        ) {
            // isEnabled defaults to false in this function and is passed through unchanged, so
            // callers who want it true must set it themselves.
            EmailSuggestionsTextFieldVk(
                value = email,
                emailSuggestions = emailSuggestions,
                onEmailChange = onEmailChange,
                onTextChanged = onTextChanged,
                onDone = onDone,
                modifier = Modifier
                    .h()
                    .d(),
                isError = isError,
                onFocusChanged = setFocusedAndNotify,
                maxLines = maxLines,
                imeAction = imeAction,
                leading = leading,
                isEnabled = isEnabled,
                showSuggestions = showSuggestions
            )
        }
    }
}
