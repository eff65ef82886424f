/*
 * Shows a loading animation centred in a full-width row, tagged "ctas" so UI tests can find it.
 */
package ru.pelraro.cloud.stories.ui.story_viewer.ctas

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.compose.components.LoadingAnimation

@Composable
fun LoadingIndicator() {

    // The row wraps its content height, and the 128 dp padding applies on every side, so it is 64
    // + 2 × 128 = 320 dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(128.dp)
            .testTag("ctas"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This spacer and the one after the animation have equal weight, so they split the
        // leftover width evenly and centre the animation horizontally.
        Spacer(modifier = Modifier.weight(1f))

        LoadingAnimation(
            Modifier.size(64.dp),
        )

        Spacer(modifier = Modifier.weight(1f))
    }
}
