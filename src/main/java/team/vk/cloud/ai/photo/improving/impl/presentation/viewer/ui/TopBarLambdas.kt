/*
 * Keeps composable content for the top bar as values held in a single object, so callers reuse the
 * same lambda instances instead of building new ones at each call site. The back icon and the
 * action icon are tinted with the toolbar icon color, and the preview lambda renders a sample
 * TopBar.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui

import resources.AddToUserAlbumEffect
import app.cloud.colors.LocalCloudColors
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal object TopBarLambdas {
    val backIconLambda: @Composable () -> Unit = {
        BackIconContent()
    }

    val iconLambda: @Composable () -> Unit = {
        IconContent()
    }

    val previewLambda: @Composable () -> Unit = {
        PreviewContent()
    }
}

@Composable
private fun PreviewContent() {
    // Uses a fixed file name and an event handler that does nothing, so the bar renders without a
    // real viewer behind it.
    TopBar(
        fileName = "name.png",
        event = {},
    )
}

@Composable
private fun IconContent() {
    // Both icons pass a null description, so accessibility services skip them; only this one is
    // fixed at 20 dp.
    Icon(
        painter = painterResource(AddToUserAlbumEffect.topBarActionIcon),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = LocalCloudColors.current.icon.toolbar,
    )
}

@Composable
private fun BackIconContent() {
    Icon(
        painter = painterResource(AddToUserAlbumEffect.backIcon),
        contentDescription = null,
        tint = LocalCloudColors.current.icon.toolbar,
    )
}
