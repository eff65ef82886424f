/*
 * Shows a file's byte size as text in the bottom-right corner of a grid cell, laid over a shadow
 * drawn at that same corner.
 */
package overlays

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.EnumSet
import ru.pelraro.cloud.mediafile.ui.Corner
import ru.pelraro.cloud.mediafile.ui.shadowAtCorner
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import team.vk.cloud.core.utils.ByteSizeFormatter

@Composable
fun BoxScope.drawFileSizeOverlay(size: Long) {
    val context = LocalContext.current
    // Because remember is keyed only on size, formatting runs again only when size changes; a new
    // context alone does not refresh the string.
    val sizeString: String by remember(size) {
        mutableStateOf(ByteSizeFormatter.formatBytes(context.resources, size, 2).withDelimiter())
    }
    Box(
        modifier = Modifier
            .matchParentSize()
            .shadowAtCorner(EnumSet.of(Corner.RIGHT_BOTTOM)),
        contentAlignment = Alignment.Center
    ) {
        // The Box centres its content, but align(BottomEnd) places the text in the bottom-right
        // corner instead, and the padding insets it 6dp horizontally and 4dp vertically.
        Text(
            text = sizeString,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(horizontal = 6.dp, vertical = 4.dp),
            color = LocalCloudColors.current.texts.onMedia,
            fontWeight = FontWeight.Normal,
            style = LocalCloudTextStyles.current.caption
        )
    }
}
