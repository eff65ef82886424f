package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The main action button of the sign-in screens: [text] on the kit's accent button colours.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) = MailButtonSecond(
    modifier = modifier,
    title = text,
    onClick = onClick,
)
