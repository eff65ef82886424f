/*
 * Draws a small round badge with a crossed-out cloud icon, meant to sit on an avatar to show that
 * automatic upload is turned off. The circle fill and the icon tint both come from the current
 * cloud color scheme, and the fixed test tag lets UI tests find the badge.
 */
package app.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors
import app.branetix.icons.CloudSlashOutline20
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Composable
@NonRestartableComposable
fun AvatarAutoUploadTurnedOffIndicator(
    modifier: Modifier = Modifier,
    size: Dp = 22.dp,
) {
    val cloudColors = getLocalCloudColors().current
    // At the default size of 22dp, the centered 16dp icon leaves a 3dp margin of background on
    // each side. A smaller size passed in shrinks only the circle, not the icon.
    Box(
        modifier = modifier.background(cloudColors.background.primary, CircleShape)
            .size(size)
            .testTag("AVATAR_AUTO_UPLOAD_TURNED_OFF_INDICATOR_TEST_TAG"),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = VkUiIcons.Outlined.CloudSlashOutline20,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = cloudColors.icons.primary,
        )
    }
}
