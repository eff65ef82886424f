package cloud.pelroza

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.ui.graphics.vector.ImageVector
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * The horizontal "more" glyph of the media action bar (mediafile BottomBar). Material stand-in as MoreVertical20Kt:
 * MoreHoriz is not in material-icons-core, so the nearest core icon, MoreVert.
 */
val VkUiIcons.IconsHolder.MoreHorizontal24: ImageVector
    get() = Icons.Filled.MoreVert
