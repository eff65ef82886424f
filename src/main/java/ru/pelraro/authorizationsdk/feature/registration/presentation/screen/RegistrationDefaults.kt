/*
 * Supplies the shared styling for registration text fields: a Material 3 color set built from the
 * app theme's local colors, plus a fixed border width. The containers are transparent in every
 * state, so only the text, cursor, indicator line and supporting text carry theme colors.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.ui.theme.ThemeLocals

internal object RegistrationDefaults {
    /**
     * Must be called during composition because it reads the current theme colors. In the error
     * state, the text and cursor keep the primary text color, while the indicator switches to the
     * error color and the supporting text to errorText.
     */
    @Composable
    fun textFieldColors(): TextFieldColors = TextFieldDefaults.colors(
        errorContainerColor = Color.Transparent,
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        focusedSupportingTextColor = ThemeLocals.localColors().current.textPrimary,
        unfocusedSupportingTextColor = ThemeLocals.localColors().current.textPrimary,
        focusedTextColor = ThemeLocals.localColors().current.textPrimary,
        unfocusedTextColor = ThemeLocals.localColors().current.textPrimary,
        cursorColor = ThemeLocals.localColors().current.accent,
        errorTextColor = ThemeLocals.localColors().current.textPrimary,
        errorCursorColor = ThemeLocals.localColors().current.textPrimary,
        focusedIndicatorColor = ThemeLocals.localColors().current.accent,
        unfocusedIndicatorColor = ThemeLocals.localColors().current.divider,
        disabledIndicatorColor = ThemeLocals.localColors().current.divider,
        errorIndicatorColor = ThemeLocals.localColors().current.error,
        errorSupportingTextColor = ThemeLocals.localColors().current.errorText,
    )
    /**
     * One dp, a constant that does not depend on the theme.
     */
    val borderWidth: Dp = Dp(1f)
}
