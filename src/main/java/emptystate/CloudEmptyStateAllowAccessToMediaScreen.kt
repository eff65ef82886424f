package emptystate

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import res.Drawables
import res.Strings

/**
 * Empty state shown while the app has no access to the device media; its one button leads to
 * granting it (what [onClick] does is up to the screen).
 */
@Composable
fun CloudEmptyStateAllowAccessToMediaScreen(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = CloudEmptyStateScreenWithSingleButton(
    imageRes = Drawables.allowAccessImage,
    titleRes = Strings.allowAccessTitle,
    descriptionRes = Strings.allowAccessDescription,
    buttonTextRes = Strings.allowAccessButton,
    modifier = modifier,
    onButtonClick = onClick,
)
