package ru.pelraro.cloud.stories.ui.viewer.ctas

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.compose.components.LoadingAnimation

/**
 * Shown in place of the CTA sheet while its story loads: a 64 dp loading animation centred across
 * the width, with 128 dp of padding around it.
 */
@Composable
fun CtaStoriesPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(128.dp),
        contentAlignment = Alignment.Center,
    ) {
        LoadingAnimation(Modifier.size(64.dp))
    }
}
