/*
 * Renders one tappable cell with an icon above a text label; BottomBar uses one cell per action.
 * Colors and the font family come from composition locals, so the cell follows whatever theme
 * provides them.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui

import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.fonts.LocalCloudFonts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
public fun BottomBarButton(
    text: String,
    vectorIcon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clickable comes after the caller's modifier, so a weight or size set by the caller also
    // bounds the touch area and the ripple. The interaction source is remembered so it lasts
    // across recompositions.
    Column(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label is also the content description, so accessibility services read the same text
        // shown below. The 24 dp icon with 4 dp above and below takes a 32 dp band.
        Icon(
            imageVector = vectorIcon,
            contentDescription = text,
            modifier = Modifier
                .padding(vertical = 4.dp)
                .size(24.dp),
            tint = LocalCloudColors.current.icon.button,
        )
        // 11 sp text on a 14 sp line height keeps the label compact under the icon.
        Text(
            text = text,
            modifier = Modifier,
            color = LocalCloudColors.current.text.button,
            fontSize = 11.sp,
            fontFamily = LocalCloudFonts.current.fontFamily,
            lineHeight = 14.sp,
        )
    }
}
