/*
 * Supplies the fast login button's logo by painting the VK logo vector resource through VkImage;
 * BrandLogo only forwards its modifier to VkLogo.
 */
package fastlogin.nodes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import icons.IconResources
import ui.image.VkImage

/**
 * NonRestartableComposable gives this function no restart scope of its own, so it is recomposed
 * only when its caller is.
 */
@Composable
@NonRestartableComposable
fun VkLogo(
    modifier: Modifier = Modifier
) {
    VkImage(
        image = rememberVectorPainter(
            image = ImageVector.vectorResource(IconResources.vkLogo)
        ),
        modifier = modifier,
        contentDescription = ""
    )
}

/** The brand logo of the fast login button: the VK logo. */
@Composable
@NonRestartableComposable
fun BrandLogo(
    modifier: Modifier = Modifier
) {
    VkLogo(modifier = modifier)
}
