package ru.pelraro.cloud.uikit.cloudui.compose.components.dropdown

import app.cloud.colors.LocalCloudColors
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import icons.getMoreVertical20
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

object DropdownComposableSingletons {

    @Composable
    private fun iconContent() {
        Icon(
            getMoreVertical20(VkUiIcons.IconsHolder),
            contentDescription = null,
            tint = LocalCloudColors.current.iconColors.menuTint(),
        )
    }

    /**
     * Stored in an object, so every recomposition passes the same lambda instance to IconButton
     * instead of a new one.
     */
    val iconLambda: @Composable () -> Unit = {
        iconContent()
    }
}
