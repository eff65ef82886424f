/*
 * Holds the tooltip body as one composable lambda stored in an object, so a single instance is
 * created and reused. The body is a bold 18 sp title over 16 sp text, both in the primary text
 * color and the theme font family, with spacers above, between and below.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.button.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import resources.ImproveStrings
import typography.LocalCloudTypography

internal object ImproveTooltipSingletons {
    /**
     * The ColumnScope receiver means the caller lays these children out in a column, top to
     * bottom.
     */
    val tooltipContent: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(6.dp))
        Text(
            modifier = Modifier.padding(start = 16.dp, end = 36.dp),
            text = stringResource(ImproveStrings.tooltip_title),
            color = LocalCloudColors.current.text.primary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = LocalCloudTypography.current.fontFamily,
            lineHeight = 24.sp,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            modifier = Modifier.padding(start = 16.dp, end = 36.dp),
            text = stringResource(ImproveStrings.tooltip_text),
            color = LocalCloudColors.current.text.primary,
            fontSize = 16.sp,
            fontFamily = LocalCloudTypography.current.fontFamily,
            lineHeight = 20.sp,
        )
        Spacer(Modifier.height(26.dp))
    }
}
