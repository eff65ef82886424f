/*
 * Draws a rounded, clickable media card for the cleanup screen. CleanupPreviewCard formats the
 * byte size once, builds a vertical gradient from the theme's gradientBase color, and stacks four
 * children in one Box: a cropped async image, an 80dp gradient strip at the bottom, a one-line
 * title and a size badge in the top-right corner. Later children draw over earlier ones, so the
 * title and badge sit above the gradient and the image. The loading and error slots come from
 * CleanupPreviewCardSingletons, and MediaPreviewPlaceholder gives a full-size shimmer.
 */
package team.vk.cloud.cleanup.impl.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import team.vk.cloud.cleanup.impl.format.CleanupSizeFormatter
import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupTypography
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage

@Composable
internal fun CleanupPreviewCard(
    title: String,
    sizeBytes: Long,
    uri: Uri?,
    imageLoader: ImageLoader,
    onClick: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val colors = LocalCleanupColors.current
    // Keyed on sizeBytes and context, so the string is formatted again only when the size or the
    // context changes, not on every recomposition.
    val sizeText = remember(sizeBytes, context) {
        CleanupSizeFormatter.formatSize(context.resources, sizeBytes)
    }
    val baseColor = colors.gradientBase
    // The stops run from transparent at the top to the full base color at the bottom. They scale
    // the base's own alpha, so a base alpha of 0.8 gives stops of 0, 0.08, 0.32 and 0.8.
    val gradientBrush = Brush.verticalGradient(
        listOf(
            Color.Transparent,
            baseColor.copy(alpha = baseColor.alpha * 0.1f),
            baseColor.copy(alpha = baseColor.alpha * 0.4f),
            baseColor,
        )
    )
    // Clip comes before clickable, so the click indication is drawn inside the rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(MEDIA_CARD_CORNER_RADIUS))
            .clickable(onClick = onClick)
            .testTag(testTag),
    ) {
        MediaPreview(
            uri = uri,
            imageLoader = imageLoader,
            modifier = Modifier.fillMaxSize(),
        )
        // This strip must stay between the image and the title in child order, or the title would
        // lose its backdrop.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .align(Alignment.BottomCenter)
                .background(gradientBrush)
        )

        // The title spans the full width minus the padding, so a long name is cut with an ellipsis
        // on its single line.
        MediaCardTitle(
            text = title,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(all = MEDIA_CARD_CONTENT_VERTICAL_PADDING),
        )

        MediaSizeBadge(
            text = sizeText,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(all = MEDIA_CARD_CONTENT_VERTICAL_PADDING),
        )
    }
}

@Composable
private fun MediaCardTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCleanupColors.current
    val mediaCardTitle = LocalCleanupTypography.current.mediaCardTitle

    Text(
        text = text,
        modifier = modifier,
        color = colors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = mediaCardTitle,
    )
}

@Composable
private fun MediaPreview(
    uri: Uri?,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
) {
    // Crop fills the box and cuts off what overflows. A null contentDescription marks the image as
    // decorative for accessibility.
    SubcomposeAsyncImage(
        model = uri,
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = modifier,
        loading = CleanupPreviewCardSingletons.loadingContent,
        error = CleanupPreviewCardSingletons.errorContent,
        contentScale = ContentScale.Crop,
    )
}

@Composable
internal fun MediaPreviewPlaceholder() {
    CleanupShimmer(modifier = Modifier.fillMaxSize())
}

@Composable
private fun MediaSizeBadge(
    text: String,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCleanupColors.current
    val typography = LocalCleanupTypography.current

    // The minimum size makes even a short label at least a 24dp square. The 12dp corner radius is
    // half that height, so a minimum-height badge has fully rounded ends. Padding comes after
    // background, so it pads inside the colored area.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = MEDIA_CARD_SIZE_BADGE_HEIGHT, minHeight = MEDIA_CARD_SIZE_BADGE_HEIGHT)
            .clip(RoundedCornerShape(MEDIA_CARD_SIZE_BADGE_CORNER_RADIUS))
            .background(colors.badgeBackground)
            .padding(horizontal = MEDIA_CARD_SIZE_BADGE_HORIZONTAL_PADDING),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            modifier = Modifier.testTag("cleanup_media_card_size"),
            color = colors.textPrimary,
            maxLines = 1,
            style = typography.mediaBadge,
        )
    }
}

private val MEDIA_CARD_CORNER_RADIUS = 16.dp
/**
 * Used as the inset on all sides for both the title and the badge.
 */
private val MEDIA_CARD_CONTENT_VERTICAL_PADDING = 8.dp
private val MEDIA_CARD_SIZE_BADGE_HEIGHT = 24.dp
private val MEDIA_CARD_SIZE_BADGE_HORIZONTAL_PADDING = 6.dp
private val MEDIA_CARD_SIZE_BADGE_CORNER_RADIUS = 12.dp
