/*
 * Draws a top-bar button that shows a string resource as text in the theme's button style and
 * calls onClick on tap. Unlike the icon button it has no fixed size. It grows to fit the text plus
 * 16.dp of horizontal and 8.dp of vertical padding.
 */
package team.vk.cloud.filetab.ui.components.topbar

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.CloudShapesProvider
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun TopBarTextButton(
    @StringRes uiModel: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip precedes background and clickable, so the fill and the ripple follow the medium shape.
    // Padding is applied after clickable, so the padded margin still reacts to touches.
    Box(
        modifier = modifier
            .clip(CloudShapesProvider.current.medium())
            .background(LocalCloudColors.current.background.surface)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = onClick
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // uiModel goes through stringResource, so it must be a valid string resource id. The text
        // is drawn in the theme's primary text color.
        Text(
            text = stringResource(uiModel),
            color = LocalCloudColors.current.text.primary,
            style = LocalCloudTextStyles.current.button
        )
    }
}
