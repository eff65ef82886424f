/*
 * Holds the trigger icon's content as a single composable lambda on an object. `CloudDropdownMenu`
 * therefore passes the same instance to `IconButton` on every recomposition. The icon has no
 * content description, and its tint comes from the current cloud colors.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.dropdown

import app.cloud.colors.LocalCloudColors
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import cloud.pelroza.MoreVertical20
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

object DropdownComposableSingletons {

    @Composable
    private fun iconContent() {
        Icon(
            VkUiIcons.IconsHolder.MoreVertical20,
            contentDescription = null,
            tint = LocalCloudColors.current.iconColors.menuTint(),
        )
    }

    val iconLambda: @Composable () -> Unit = {
        iconContent()
    }
}
