/*
 * Draws the kit's linear progress bars, one filled by a given fraction and one animating with no
 * progress value. Both wrap a Material LinearProgressIndicator with rounded caps in a centred
 * Column with 4dp top padding, taking colours from LocalCloudColors.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors

/**
 * Progress is a fraction where 0 is empty and 1 is full, so 0.25 fills a quarter of the track.
 */
@Composable
fun CloudProgress(
    progress: Float,
    height: Dp = 6.dp,
    color: Color = LocalCloudColors.current.colors.accent,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier.padding(top = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier is chained after the fixed height, so it styles the bar itself,
        // not the padded Column.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .height(height)
                .then(modifier),
            color = color,
            backgroundColor = LocalCloudColors.current.colors.track,
            strokeCap = StrokeCap.Round
        )
    }
}

@Composable
fun CloudProgressLoader(modifier: Modifier = Modifier) {
    Column(
        modifier = Modifier.padding(top = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Passing no progress selects Material's indeterminate overload, which animates
        // continuously.
        LinearProgressIndicator(
            modifier = Modifier
                .height(6.dp)
                .then(modifier),
            color = LocalCloudColors.current.colors.accent,
            backgroundColor = LocalCloudColors.current.colors.track,
            strokeCap = StrokeCap.Round
        )
    }
}
