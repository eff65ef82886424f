/*
 * Renders a labelled single-line port entry row: a title taking one fifth of the row width beside
 * a numeric text field taking four fifths. Every edit is checked against a port regex before it is
 * reported. The caller only ever receives text that passes that check, and it keeps ownership of
 * the value, which the field displays as given. The title switches to the theme error colour when
 * isError is set.
 */
package app.ui.textfield

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.modifier.tagIf
import app.ui.theme.ThemeLocals

/**
 * The composable holds no text state of its own, so the caller must pass each accepted text back
 * through value; otherwise the field keeps showing the old text even after an accepted edit.
 */
@Composable
fun PortTextField(
    title: String,
    value: String,
    isError: Boolean,
    imeAction: ImeAction = ImeAction.Default,
    tag: String = "",
    needed: Boolean = false,
    onTextChange: (String) -> Unit
) {
    // Accepts a port number from 1 to 65535, or an empty string
    val portRegex = remember { Regex("(6553[0-5]|655[0-2]\\d|65[0-4]\\d{2}|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3}|^)") }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            color = if (isError) ThemeLocals.localColors().current.errorColor() else ThemeLocals.localColors().current.titleColor(),
            style = TextStyle(fontSize = 14.sp, fontFamily = ThemeLocals.localTitleTypography().current.fonts().regular())
        )

        // The Number keyboard is only an input hint, so it is the filtering in onValueChange that
        // keeps pasted or other non-digit text out.
        TextField(
            value = value,
            onValueChange = { newText ->
                if (newText.matches(portRegex)) {
                    onTextChange(newText)
                }
            },
            modifier = Modifier
                .weight(4f)
                .fillMaxWidth()
                .tagIf(needed, tag)
                .wrapContentHeight(),
            textStyle = TextStyle(fontSize = 16.sp, fontFamily = ThemeLocals.localFieldTypography().current.fonts().regular()),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
            singleLine = true,
            shape = RoundedCornerShape(0.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = ThemeLocals.localColors().current.inputColor(),
                unfocusedTextColor = ThemeLocals.localColors().current.inputColor(),
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = ThemeLocals.localColors().current.inputColor(),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
        )
    }
}
