package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The filled display button ([CloudDisplayButton]) with [text] as its title.
 */
@Composable
fun DisplayButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) = CloudDisplayButton(
    modifier = modifier,
    title = text,
    onClick = onClick,
)
