package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme.ThemeLocals

/**
 * A sign-in screen button in the colours the caller gives; the kit's accent colours by default.
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = ThemeLocals.localColors().current.buttonBackgroundColor(),
    textColor: Color = ThemeLocals.localColors().current.buttonTextColor(),
    onClick: () -> Unit,
) = MailButtonSecond(
    modifier = modifier,
    title = text,
    contentColor = textColor,
    containerColor = backgroundColor,
    onClick = onClick,
)
