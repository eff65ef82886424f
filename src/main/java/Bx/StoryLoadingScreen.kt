/*
 * Fills the available space with the story background and centres a small spinner, shown while a
 * story has not yet appeared.
 */
package Bx

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.cloud.colors.LocalCloudColors

import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.storyBackground

@Composable
internal fun StoryLoadingScreen(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Colors.storyBackground()),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is passed, so the indicator spins indefinitely. It is 24 dp wide with
        // a 2 dp stroke in the primary icon colour.
        CircularProgressIndicator(
            modifier = Modifier
                .size(24.dp),
            color = LocalCloudColors.current.icon.primary,
            strokeWidth = 2.dp
        )
    }
}
