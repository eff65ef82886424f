package app.files.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.branetix.icons.Chain16
import app.cloud.colors.CloudTextColors
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/** The 16 dp link glyph of a folder row's link button: the chain icon. */
val VkUiIcons.Outlined.link24Outline16: ImageVector
    get() = VkUiIcons.Outlined.Chain16

/** The vertical "more" glyph (three dots in a column) of a folder row's more button. */
val VkUiIcons.Outlined.moreVerticalOutline24: ImageVector
    get() = Icons.Filled.MoreVert

/** Draws the icon in [tint]. */
@Composable
fun ImageVector.show(tint: Color = LocalContentColor.current) {
    Icon(imageVector = this, contentDescription = null, tint = tint)
}

/** Draws the icon in the primary text colour of [tint]. */
@Composable
internal fun ImageVector.show(tint: CloudTextColors) {
    show(tint = tint.primary)
}
