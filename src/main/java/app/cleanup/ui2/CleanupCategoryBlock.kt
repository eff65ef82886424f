/*
 * Renders one tappable cleanup category card. The card has a header row with the category's
 * localized title, its formatted total size and a chevron, above a grid of preview images. The
 * whole surface is clipped to the section shape before the clickable modifier is applied, so the
 * bounded ripple stays inside that outline, and every tap is passed to onClick. Colors, typography
 * and shapes are read from composition locals, so the block takes its look from whatever cleanup
 * theme provides them.
 */
package app.cleanup.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupShapes
import app.cleanup.typography.LocalCleanupTypography
import app.resources.StringIds
import icons.Icons
import icons.ChevronCompactRight
import team.vk.cloud.cleanup.impl.components.CleanupSectionSurface
import team.vk.cloud.cleanup.impl.flow.CategoryState
import team.vk.cloud.cleanup.impl.format.CleanupSizeFormatter
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

@Composable
fun CleanupCategoryBlock(
    category: CategoryState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val colors = LocalCleanupColors.current
    val typography = LocalCleanupTypography.current
    // Remembered so the same interaction source survives recompositions and the ripple state is
    // not recreated each time.
    val interactionSource = remember { MutableInteractionSource() }

    // The label is formatted again only when the context or the byte count changes, not on every
    // recomposition.
    val totalSizeLabel = remember(context, category.totalSizeBytes) {
        CleanupSizeFormatter.formatSize(context.resources, category.totalSizeBytes)
    }
    val categoryTitle = stringResource(
        when (category.type) {
            CleanupMediaType.PHOTO -> StringIds.cleanup_category_photo_title
            CleanupMediaType.VIDEO -> StringIds.cleanup_category_video_title
        }
    )

    CleanupSectionSurface(
        modifier = modifier
            .clip(LocalCleanupShapes.current.sectionShape)
            .clickable(
                indication = ripple(bounded = true),
                interactionSource = interactionSource,
                onClick = onClick,
            ),
    ) {
        Column(modifier = Modifier.padding(bottom = 16.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weight 1 the title takes whatever width the size label and chevron leave,
                // so a long title is cut to one ellipsized line instead of pushing them out.
                Text(
                    text = categoryTitle,
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 10.dp),
                    color = colors.textCommon,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.categoryTitle,
                )
                Text(
                    text = totalSizeLabel,
                    color = colors.textSecondary,
                    maxLines = 1,
                    style = typography.categoryDetail,
                )
                // The chevron is decorative only, so it has no content description for
                // accessibility services.
                Icon(
                    imageVector = Icons.ChevronCompactRight,
                    modifier = Modifier
                        .width(16.dp)
                        .height(24.dp),
                    tint = colors.iconSecondary,
                    contentDescription = null,
                )
            }
            CleanupPreviewGrid(
                previewUris = category.previewUris,
                showLoading = category.type == CleanupMediaType.VIDEO,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }
    }
}
