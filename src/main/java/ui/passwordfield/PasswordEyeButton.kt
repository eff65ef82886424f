/*
 * Draws a password visibility toggle whose icon switches between EyeIcons.Open and
 * EyeIcons.Closed. Each click flips a remembered local flag and reports the new value through
 * onChangePasswordVisibility.
 */
package ui.passwordfield

import androidx.compose.foundation.Image
import androidx.compose.material3.B2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.theme.ThemeLocals
import modifiers.optionalTestTag
import textfieldres.EyeIcons
import textfieldres.WebViewStringKeys

@Composable
internal fun PasswordEyeButton(
    isEnabled: Boolean = false,
    passwordVisible: Boolean,
    onChangePasswordVisibility: (Boolean) -> Unit,
) {
    // passwordVisible only seeds this state. Because remember has no key, a later change to the
    // parameter from the caller does not reset it.
    var showPassword by remember { mutableStateOf(passwordVisible) }

    fun onToggleClick() {
        // The flag flips before the callback runs, so the callback gets the new value. Starting
        // hidden, one click sends true.
        showPassword = !showPassword
        onChangePasswordVisibility(showPassword)
    }

    @Composable
    fun drawIcon() {
        // Reading showPassword here makes the icon recompose on each toggle. The content
        // description stays the same for both states.
        Image(
            painter = painterResource(
                if (showPassword) EyeIcons.Open else EyeIcons.Closed
            ),
            contentDescription = stringResource(
                WebViewStringKeys.passwordVisibilityToggle
            ),
            colorFilter = ColorFilter.tint(
                ThemeLocals.localColors()
                    .current
                    .iconColor()
            )
        )
    }

    // The toggle lambda, the modifier with PASSWORD_EYE_BTN passed through optionalTestTag
    // together with isEnabled (which defaults to false), and drawIcon as content all go to B2_2.h.
    B2_2.h(
        { onToggleClick() },
        Modifier
            .optionalTestTag(
                isEnabled,
                "PASSWORD_EYE_BTN"
            ),
    ) { drawIcon() }
}
