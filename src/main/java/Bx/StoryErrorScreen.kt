/*
 * Fills the available space with the story background and centres a refresh icon. Tapping the icon
 * calls the supplied callback, so this screen is the retry view for a story that failed.
 */
package Bx

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.cloud.colors.LocalCloudColors

import resources.PainterResources

import icons.IconRes

import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.storyBackground

@Composable
internal fun StoryErrorScreen(
    onRefreshButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Colors.storyBackground()),
        contentAlignment = Alignment.Center
    ) {
        // Only the 28 dp icon is clickable, not the whole screen. The callback is wrapped in a
        // lambda and invoked on each tap. There is no content description.
        Icon(
            painter = PainterResources.painterResource(IconRes.refresh),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .clickable { onRefreshButtonClick.invoke() },
            tint = LocalCloudColors.current.icon.primary
        )
    }
}
