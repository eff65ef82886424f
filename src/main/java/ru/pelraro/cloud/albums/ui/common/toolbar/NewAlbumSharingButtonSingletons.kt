/*
 * Holds one shared composable lambda that fills a button row with a 20 dp share icon, an 8 dp gap
 * and the localized sharing label. The caller passes the content color, and that one color tints
 * both the icon and the text.
 */
package ru.pelraro.cloud.albums.ui.common.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cloud.pelroza.ShareExternalAndroid20
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import strings.StringResources
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * The lambda is a val in an object, so it is built once and every caller gets the same instance
 * instead of a new one on each recomposition.
 */
object NewAlbumSharingButtonSingletons {
    // Button content: share icon and label, both drawn in the button's content color.
    val sharingButton: @Composable RowScope.(Color) -> Unit =
        { iconTintColor ->
            Icon(
                imageVector = VkUiIcons.IconsHolder.ShareExternalAndroid20,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = iconTintColor,
            )

            Spacer(Modifier.width(8.dp))

            Text(
                text = stringResource(StringResources.albumSharingButtonText),
                color = iconTintColor,
                style = LocalCloudTextStyles.current.button,
            )
        }
}
