package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme.ThemeLocals

/**
 * The second action of the sign-in screens: by default primary text on the secondary button
 * background.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = ThemeLocals.localColors().current.textPrimary(),
    backgroundColor: Color = ThemeLocals.localColors().current.secondaryButtonBackground(),
    onClick: () -> Unit,
) = MailButtonSecond(
    modifier = modifier,
    title = text,
    contentColor = textColor,
    containerColor = backgroundColor,
    onClick = onClick,
)
