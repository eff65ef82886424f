package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.AuthColors
import app.ui.theme.ThemeLocals

/** The sign-in screens' colours: the auth theme's colours (what AuthTheme provides) under the names these screens read. */
object LocalThemeColors {
    val current: AuthThemeColors
        @Composable
        get() = AuthThemeColors(ThemeLocals.current)
}

class AuthThemeColors(private val colors: AuthColors) {
    val progressColor: Color get() = colors.progress
    val background: Color get() = colors.background
}

val LocalColorInv get() = ThemeLocals.colors

val LocalColorScheme get() = ThemeLocals.colors

/** Mail sign-in screen colours, read from the auth theme's colours. */
object LocalMailColors {
    val current: MailColors
        @Composable
        get() = MailColors(ThemeLocals.current)
}

class MailColors(private val colors: AuthColors) {
    // The one-time-code screen's status bar takes the theme's status bar colour.
    val oneTimeCodeScreenStatusBarColor: Color get() = colors.statusBarColor
}
