package controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import toolbar.BackButton

/**
 * The top bar's leading button: the round back button; a tap calls [onButtonClick].
 */
@Composable
fun TopBarButton(onButtonClick: () -> Unit, modifier: Modifier = Modifier) =
    BackButton(onClick = onButtonClick, modifier = modifier)
