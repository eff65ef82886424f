/*
 * Renders a phone-number input as a single-line Material 3 text field inside a Box, layered over
 * an optional hint row, with an error line beneath it. The field keeps its own TextFieldValue
 * state, seeded from initPhone and initCursor. Each edit updates that state first and then goes to
 * onTextChange, so the caller sees text and selection but does not drive them after seeding. Focus
 * changes go to onFocusChange when it is given. Keyboard options fall back to a phone keyboard
 * when none are passed.
 */
package vB

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.D
import androidx.compose.foundation.layout.F
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.a
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeLocals
import app.ui.text2.TextErrorMessage
import app.ui.textfield.LoginHint
import BB.testTag

@Composable
fun EnterPhoneTextField(
    modifier: Modifier = Modifier,
    initPhone: String,
    initCursor: Int = initPhone.length,
    isVisible: Boolean = false,
    onFocusChange: ((Boolean) -> Unit)? = null,
    onTextChange: (TextFieldValue) -> Unit,
    isEnabled: Boolean,
    errorText: String? = null,
    hint: String? = null,
    keyboardOptions: KeyboardOptions? = null,
    keyboardActions: KeyboardActions? = null,
    textColor: Color = ThemeLocals.localColors().current.indicator(),
    focusedTextColor: Color = ThemeLocals.localColors().current.indicator(),
) {
    // onGo не передаётся
    val kbActions = remember(keyboardActions) {
        // Rebuilt only when the keyboardActions instance changes. A null argument gives a
        // KeyboardActions whose handlers are all null.
        KeyboardActions(
            onDone = keyboardActions?.onDone,
            onNext = keyboardActions?.onNext,
            onPrevious = keyboardActions?.onPrevious,
            onSearch = keyboardActions?.onSearch,
            onSend = keyboardActions?.onSend,
        )
    }
    // Keyed on initPhone and initCursor, so a new value for either discards the typed state and
    // reseeds it. Because initCursor defaults to initPhone.length, a new initPhone "123" puts the
    // cursor at 3, after the last digit.
    var mTextValue by remember(initPhone, initCursor) {
        mutableStateOf(TextFieldValue(initPhone, TextRange(initCursor)))
    }
    Box(
        contentAlignment = Alignment.o()
    ) {
        // The hint appears only for a non-null, non-empty string. It is composed before the
        // TextField, so it lies under it, and it stays visible whatever the field contains.
        if (hint?.isNotEmpty() == true) {
            Row(
                modifier = Modifier.D(),
                verticalAlignment = Alignment.g()
            ) {
                // Uses the same font size and family as the field's text style so both render
                // alike.
                LoginHint(
                    text = hint,
                    modifier = Modifier.F().r(26.5.dp, 18.5.dp, 16.dp),
                    textStyle = TextStyle(
                        fontSize = ThemeLocals.localTextSizes().current.input(),
                        fontFamily = ThemeLocals.localTypography().current.fontFamilies().primary()
                    )
                )
            }
        }
        // Every container colour is transparent so the hint composed underneath shows through the
        // field.
        val enterPhoneTextFieldColors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            cursorColor = ThemeLocals.localColors().current.textPrimary(),
            errorCursorColor = ThemeLocals.localColors().current.textPrimary(),
            focusedIndicatorColor = textColor,
            unfocusedIndicatorColor = focusedTextColor,
            disabledIndicatorColor = textColor,
            focusedTextColor = ThemeLocals.localColors().current.textPrimary(),
            unfocusedTextColor = ThemeLocals.localColors().current.textPrimary(),
            disabledTextColor = ThemeLocals.localColors().current.textDisabled(),
            errorTextColor = ThemeLocals.localColors().current.textPrimary(),
            errorContainerColor = Color.Transparent,
        )
        // Local state is set before the callback, so the field shows the edit even if the caller
        // ignores it. Passing any keyboardOptions replaces the phone-keyboard default entirely,
        // keyboard type included.
        TextField(
            value = mTextValue,
            modifier = modifier.h().testTag(isVisible, "PHONE_TF_TAG")
                .a { onFocusChange?.invoke(it.a()) },
            shape = RoundedCornerShape(0.dp),
            onValueChange = { newValue ->
                mTextValue = newValue
                onTextChange.invoke(newValue)
            },
            enabled = isEnabled,
            singleLine = true,
            colors = enterPhoneTextFieldColors,
            keyboardOptions = keyboardOptions
                ?: KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.c()
                ),
            keyboardActions = kbActions,
            textStyle = TextStyle(
                fontSize = ThemeLocals.localTextSizes().current.input(),
                fontFamily = ThemeLocals.localTypography().current.fontFamilies().primary(),
            ),
            supportingText = {
                if (errorText?.isNotBlank() == true) {
                    // Shown only when errorText has a non-whitespace character. Null, "" or "  "
                    // leave the supporting slot empty.
                    TextErrorMessage(modifier = Modifier.h(), errorText = errorText)
                }
            })
    }
}
