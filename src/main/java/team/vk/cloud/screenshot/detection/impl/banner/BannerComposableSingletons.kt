/*
 * Supplies the inner content of a share button for the banner as a reusable composable lambda. It
 * draws a 24 dp outlined share icon, a 4 dp gap, and then the localized share label. The icon and
 * the label both take the accent button appearance's content color.
 */
package team.vk.cloud.screenshot.detection.impl.banner

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.branetix.icons.ShareExternal24
import resources.BannerStrings
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import theme.textstyles.LocalCloudTextStyles as localCloudTextStyles

internal object BannerComposableSingletons {

    /**
     * Typed as a RowScope extension so it can use align; callers must invoke it inside a Row,
     * where it centers vertically with 4 dp horizontal padding.
     */
    val lambda: @Composable RowScope.(Color) -> Unit = { color ->
        Row(
            modifier = Modifier.padding(horizontal = 4.dp).align(Alignment.CenterVertically),
        ) {
            // With a null content description, accessibility services skip the icon and read only
            // the label.
            Icon(
                imageVector = VkUiIcons.Outlined.ShareExternal24,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = CloudButtonAppearance.accent().content,
            )
            Spacer(modifier = Modifier.width(4.dp))

            // Read from the composition local, so the text follows whichever theme provider wraps
            // this content.
            val textStyle = localCloudTextStyles.current.buttonText
            Text(text = stringResource(BannerStrings.shareButtonLabel), color = CloudButtonAppearance.accent().content, style = textStyle)
        }
    }
}
