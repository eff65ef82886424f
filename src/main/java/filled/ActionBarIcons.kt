package filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.ui.graphics.vector.ImageVector
import app.branetix.icons.ShareExternal24 as OutlinedShareExternal24
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Filled icons of the media action bar (mediafile BottomBar): the liked state as a Material stand-in, as cloud/pelroza/MoreVertical20Kt
// draws its glyph; share is the tree's own vector.

/** The liked (favourite) state of the like button. */
val VkUiIcons.IconsHolder.Like24Filled: ImageVector
    get() = Icons.Filled.Favorite

/** The liked (favourite) state of the like button, large bar. */
val VkUiIcons.IconsHolder.Like28Filled: ImageVector
    get() = Icons.Filled.Favorite

/** Share to another app: the tree's own share-external 24 glyph (app.branetix.icons, drawn on VkUiIcons.Outlined). */
val VkUiIcons.IconsHolder.ShareExternal24: ImageVector
    get() = VkUiIcons.Outlined.OutlinedShareExternal24
