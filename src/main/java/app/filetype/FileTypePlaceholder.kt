/*
 * Draws a file-type placeholder: a rounded square filled with the type's background color, holding
 * a centered icon tinted for that type. The box size comes from the CloudItemIconSize, while the
 * glyph size comes from iconSizeFor for the same size value.
 */
package app.filetype

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import team.vk.cloud.filetab.api.domain.filetype.CloudFileType
import team.vk.cloud.filetab.ui.components.common.CloudItemIconSize

/**
 * One corner radius shared by every placeholder, whatever its size.
 */
private val PlaceholderCornerRadius = 12.dp

@Composable
internal fun FileTypePlaceholder(
    fileType: CloudFileType,
    size: CloudItemIconSize,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(PlaceholderCornerRadius)
    // clip comes before background, so the fill is painted inside the rounded shape; with the
    // order swapped, the square corners would show.
    Box(
        modifier =
            modifier
                .size(size.iconSize)
                .clip(shape)
                .background(fileType.toBackgroundColor()),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription marks the glyph as decorative, so accessibility services skip
        // it.
        Icon(
            imageVector = ImageVector.vectorResource(fileType.iconRes()),
            contentDescription = null,
            modifier = Modifier.size(fileType.iconSizeFor(size)),
            tint = fileType.toIconTint(),
        )
    }
}
