package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors

/** Toolbar icon button: [icon] painted in [appearance]'s content colour on its background, in the toolbar button shape. */
@Composable
fun toolbarButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    appearance: CloudButtonColors,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.background(appearance.background, LocalCloudShapes.current.toolbarButtonShape),
    ) {
        Icon(painter = painterResource(icon), contentDescription = null, tint = appearance.content)
    }
}
