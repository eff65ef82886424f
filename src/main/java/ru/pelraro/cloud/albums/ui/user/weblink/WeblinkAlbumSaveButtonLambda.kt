/*
 * Draws the content of the weblink album save button: a 20dp cloud-upload icon, an 8dp gap and the
 * button label, with the icon and the label tinted with the passed color. It is a RowScope
 * extension, so it can only be called inside a Row-like content slot, such as a button's content
 * lambda.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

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
import app.branetix.icons.CloudArrowUp20Icon
import res.R
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

object WeblinkAlbumSaveButtonLambda {

    @Composable
    fun RowScope.saveButtonContent(color: Color) {
        // Иконка
        val icon = VkUiIcons.Outlined.CloudArrowUp20Icon
        // There is no content description because the label text beside the icon already says what
        // the button does.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = color,
            modifier = Modifier.size(20.dp),
        )
        Spacer(Modifier.width(8.dp))

        Text(
            text = stringResource(R.string.albums_weblink_button),
            style = LocalCloudTextStyles.current.button,
            color = color,
        )
    }

}
