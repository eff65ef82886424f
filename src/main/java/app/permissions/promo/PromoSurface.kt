/*
 * Draws a promo screen on the themed surface background, with a close icon button and the caller's
 * content stacked inside one Box. The caller's modifier is applied first, then the background and
 * window inset recalculation, so caller sizing wraps both.
 */
package app.permissions.promo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.recalculateWindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Cancel20Icon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Composable
fun PromoSurface(
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .background(LocalCloudColors.current.surfaceColors.background)
            .recalculateWindowInsets()
    ) {
        // Box stacks children in order, so content() below draws over this button wherever they
        // overlap; the test tag lets UI tests find it.
        IconButton(
            onCloseClick,
            Modifier.padding(end = 16.dp).testTag("DESCRIPTION_SCREEN_CLOSE_BUTTON_TEST_TAG")
        ) {
            Icon(VkUiIcons.Outlined.Cancel20Icon, null, tint = LocalCloudColors.current.iconColors.primary)
        }
        content()
    }
}
