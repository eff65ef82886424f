/*
 * Draws a one-line numeric code field that shows the typed digits followed by grey placeholder
 * dots for the digits still missing. The parent owns the code string and the focus requester, and
 * it gets every edit back through onCodeChanged.
 */
package ru.pelraro.authorizationsdk.feature.phone.entercode.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.vk.core.compose.component.vkAnnotatedText
import com.vk.core.compose.theme.VkTheme

@Composable
internal fun OtpInputField(
    code: String,
    codeLength: Int,
    enabled: Boolean,
    focusRequester: FocusRequester,
    onCodeChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The theme's code-input style is given the primary colour, 20sp and 1sp letter spacing. The
    // placeholder and the field share this style, so the hidden prefix takes exactly the width of
    // the visible digits.
    val textStyle = VkTheme.typography.codeInput.copy(
        VkTheme.typography.codeInput.textStyle.copy(
            color = VkTheme.colors.text.primary,
            fontSize = 20.sp,
            letterSpacing = 1.sp
        )
    )

    BasicTextField(
        modifier = modifier.focusRequester(focusRequester),
        value = code.take(codeLength),
        onValueChange = onCodeChanged,
        singleLine = true,
        enabled = enabled,
        textStyle = textStyle.textStyle,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        cursorBrush = SolidColor(VkTheme.colors.text.primary),
        decorationBox = { innerTextField ->
            Box(
                Modifier.wrapContentSize(),
                contentAlignment = Alignment.Center
            ) {

                // Typed digits stay invisible so the placeholder dots line up after them
                if (code.length < codeLength) {
                    val annotatedString = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = Color.Transparent,
                            )
                        ) {
                            append(code.take(codeLength))
                        }
                        append(' ')
                        // The guard above keeps this count positive. With codeLength 6 and code
                        // "12", the placeholder is a transparent "12", a space, then four dots.
                        repeat(codeLength - code.length) {
                            append('●')
                        }
                    }
                    vkAnnotatedText(
                        text = annotatedString,
                        color = VkTheme.colors.text.secondary,
                        textStyle = textStyle
                    )
                }
                // Drawn after the placeholder in the same centred box, so the real, visible digits
                // sit on top of it.
                innerTextField()
            }
        }
    )
}
