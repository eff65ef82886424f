/*
 * Shows a full-screen loading placeholder on the primary background colour. The caller's padding
 * is applied first and a fixed 8dp inset is added inside it. A rounded loading indicator then
 * fills the remaining area.
 */
package team.vk.cloud.elletec.impl.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import progress.CloudLoadingIndicator

/**
 * The default of 8dp plus the inner 8dp padding gives a 16dp inset on every side. Passing
 * PaddingValues(0.dp) still leaves 8dp.
 */
@Composable
internal fun ElleTecLoading(paddingValues: PaddingValues = PaddingValues(all = 8.dp)) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalCloudColors.current.background.primary)
            .padding(paddingValues = paddingValues)
            .padding(all = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Clipping after fillMaxSize rounds the indicator's full-size bounds to 28dp corners.
        CloudLoadingIndicator(
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = RoundedCornerShape(size = 28.dp)),
        )
    }
}
