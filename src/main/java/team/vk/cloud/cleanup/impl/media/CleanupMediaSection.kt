/*
 * Draws the cleanup media section: a header, then one row holding a preview card for photos, for
 * videos, or both, depending on which category is non-null. One shared flag, built from the two
 * nullable categories, picks both the header title and the card layout. Each card passes its size,
 * preview URI and the image loader from the composition to CleanupPreviewCard. A tap reports only
 * a CleanupMediaType to the caller, and the row registers itself as the MEDIA focus step.
 */
package team.vk.cloud.cleanup.impl.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cleanup.header.renderSectionHeader
import app.cleanup.media.CleanupMediaCategory
import app.resources.StringIds
import resources.localizedString
import team.vk.cloud.cleanup.impl.components.CleanupPreviewCard
import team.vk.cloud.cleanup.impl.components.CleanupSectionSurface
import team.vk.cloud.cleanup.impl.components.LocalCleanupImageLoader
import team.vk.cloud.cleanup.impl.focus.CleanupFocusStep
import team.vk.cloud.cleanup.impl.focus.cleanupFocusTarget
import team.vk.cloud.cleanup.impl.focus.LocalCleanupFocusTargets
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

@Composable
fun CleanupMediaSection(
    photos: CleanupMediaCategory?,
    videos: CleanupMediaCategory?,
    onMediaClick: (CleanupMediaType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once here so both cards use the same loader from the composition.
    val imageLoader = LocalCleanupImageLoader.current
    val hasBoth = photos != null && videos != null
    val title = localizedString(
        when {
            hasBoth -> StringIds.cleanupMediaTitle
            photos != null -> StringIds.cleanupMediaPhotosTitle
            videos != null -> StringIds.cleanupMediaVideosTitle
            else -> StringIds.cleanupMediaTitle
        },
    )
    CleanupSectionSurface(modifier.testTag("cleanup_media_section")) {
        Column {
            renderSectionHeader(
                title = title,
                subtitle = localizedString(StringIds.cleanupMediaSubtitle),
            )
            val targets = LocalCleanupFocusTargets.current
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .cleanupFocusTarget(targets, CleanupFocusStep.MEDIA),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Two cards share the row; a single card spans the full width.
                val cardModifier = if (hasBoth) {
                    // weight splits the width left after the 8dp gap; on a 328dp row each card is
                    // 160dp wide and, at 0.75, about 213dp tall.
                    Modifier
                        .weight(1f)
                        .aspectRatio(MEDIA_CARD_ASPECT_RATIO)
                } else {
                    // At 4/3, a 328dp-wide card is 246dp tall, so it is wider than high.
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(MEDIA_SINGLE_CARD_RATIO)
                }
                // Photos is emitted first, so its card sits at the start of the row.
                photos?.let {
                    CleanupPreviewCard(
                        title = localizedString(StringIds.cleanupMediaPhotosLabel),
                        sizeBytes = it.totalSizeBytes,
                        uri = it.previewUri,
                        imageLoader = imageLoader,
                        onClick = { onMediaClick(CleanupMediaType.PHOTO) },
                        testTag = "cleanup_media_card_photo",
                        modifier = cardModifier,
                    )
                }
                videos?.let {
                    CleanupPreviewCard(
                        title = localizedString(StringIds.cleanupMediaVideosLabel),
                        sizeBytes = it.totalSizeBytes,
                        uri = it.previewUri,
                        imageLoader = imageLoader,
                        onClick = { onMediaClick(CleanupMediaType.VIDEO) },
                        testTag = "cleanup_media_card_video",
                        modifier = cardModifier,
                    )
                }
            }
        }
    }
}

private const val MEDIA_CARD_ASPECT_RATIO = 0.75f

private const val MEDIA_SINGLE_CARD_RATIO = 4f / 3f
