/*
 * Shows a file preview image inside a rounded, bordered frame, falling back to a file-type
 * placeholder when the image fails to load. The Float that CloudImage passes to onSuccess is
 * stored as aspectRatio for grid items, which then sets the frame's proportions and its corner
 * radius through cornerRadiusFor. For video files, a gradient and badge overlay appears only after
 * a successful load. An optional counter badge sits in the top-start corner of the outer
 * fixed-size box.
 */
package team.vk.cloud.filetab.ui.components.common

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import designsystem.EmptyStateColors
import designsystem.EmptyStateIcons
import app.filetype.FileTypePlaceholder
import app.image3.CloudImage
import app.image3.ImageLoader2
import team.vk.cloud.filetab.api.domain.filetype.CloudFileType

@Composable
fun FileIcon(
    fileType: CloudFileType,
    size: CloudItemIconSize,
    showCounter: Boolean,
    modifier: Modifier = Modifier,
    uri: Uri? = null,
) {
    // Keyed on uri, so a new uri starts again with no ratio and a square frame instead of reusing
    // the previous image's proportions.
    var aspectRatio by remember(uri) {
        mutableStateOf<Float?>(null)
    }
    // Also reset per uri, so the video overlay never shows over an image that has not loaded yet.
    var isLoaded by remember(uri) {
        mutableStateOf(false)
    }
    val cloudColors = LocalCloudColors.current
    // The shape is rebuilt only when the ratio changes. Each rebuild also changes the radius that
    // clip and border use.
    val shape = remember(aspectRatio) {
        RoundedCornerShape(cornerRadiusFor(aspectRatio))
    }
    val iconSize = size.iconSize
    // List items are always a fixed square. Grid items stay within iconSize and take the reported
    // ratio. For example, a ratio of 16/9 gives the full width and a height of iconSize times
    // 9/16. Until a ratio is known, grid items fall back to a square.
    val sizeModifier = when (size) {
        CloudItemIconSize.List -> Modifier.size(iconSize)
        CloudItemIconSize.Grid -> Modifier
            .sizeIn(maxWidth = iconSize, maxHeight = iconSize)
            .then(
                aspectRatio?.let {
                    Modifier.aspectRatio(ratio = it)
                } ?: Modifier.size(size = iconSize)
            )
    }

    // Crop fills the fixed list square. Fit keeps the whole image visible inside the grid frame.
    val contentScale = if (size == CloudItemIconSize.List) ContentScale.Crop else ContentScale.Fit

    // The outer box keeps a constant footprint, so grid cells line up while the inner frame
    // shrinks to its ratio and stays centered.
    Box(
        modifier = modifier.size(iconSize),
        contentAlignment = Alignment.Center,
        content = {
            Box(
                modifier = Modifier
                    .then(sizeModifier)
                    .clip(shape)
                    .background(cloudColors.background.fileIcon)
                    .border(0.5.dp, cloudColors.stroke.fileIcon, shape),
                content = {
                    CloudImage(
                        uri = uri,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = contentScale,
                        loading = {},
                        error = {
                            FileTypePlaceholder(
                                fileType = fileType,
                                size = size,
                            )
                        },
                        onSuccess = {
                            isLoaded = true
                            if (size == CloudItemIconSize.Grid) {
                                // List items ignore the ratio, so their frame and corner radius
                                // stay fixed.
                                aspectRatio = it
                            }
                        },
                        onError = {
                            isLoaded = false
                            aspectRatio = null
                        },
                    )

                    if (fileType == CloudFileType.VIDEO && isLoaded) {
                        // matchParentSize makes the overlay cover the clipped inner frame, so the
                        // gradient follows its rounded corners.
                        VideoBadgeOverlay(
                            modifier = Modifier.matchParentSize()
                        )
                    }
                }
            )

            if (showCounter) CounterBadge()
        }
    )
}

@Composable
private fun VideoBadgeOverlay(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .drawWithCache {
                // Built inside drawWithCache, so the brush is recreated only when the size
                // changes. It runs from the bottom-right corner at 20% black to light gray at 53%
                // of the way toward the top-left.
                val brush = Brush.linearGradient(
                    0F to Color.Black.copy(alpha = 0.2F),
                    0.53F to Color.LightGray,
                    start = Offset(this.size.width, this.size.height),
                    end = Offset.Zero,
                )

                onDrawBehind {
                    drawRect(brush)
                }
            },
    ) {
        // The badge draws above the gradient because the gradient is painted behind the box's
        // content.
        Image(
            imageVector = ImageVector.vectorResource(EmptyStateIcons.videoBadge),
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalCloudColors.current.icon.videoBadge),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(4.dp)
                .size(16.dp)
        )
    }
}

@Composable
private fun BoxScope.CounterBadge() {
    // Placed in the outer box, so the inner frame's clip does not cut it off. The 20dp circle is
    // drawn before the final 4dp padding, which insets the tinted icon inside it.
    Image(
        imageVector = ImageVector.vectorResource(EmptyStateIcons.counterBadge),
        contentDescription = null,
        colorFilter = ColorFilter.tint(LocalCloudColors.current.icon.counterBadge),
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(start = 3.dp, top = 3.dp)
            .size(20.dp)
            .badgeShadow()
            .background(colorResource(EmptyStateColors.counterBadgeBackground), CircleShape)
            .padding(4.dp),
    )
}

private val DefaultRadius = 12.dp
private val ElongatedRadius = 6.dp

// Strongly elongated previews (ratio of 2:1 or more in either direction) get a smaller corner radius.
private fun cornerRadiusFor(aspect: Float?): Dp =
    when {
        // Null or non-positive ratios skip the division below and keep the default radius.
        aspect == null || aspect <= 0f -> DefaultRadius
        // For 0.4, 1/0.4 gives 2.5, which is at least 2, so the radius is 6dp. For 1.5, the larger
        // value is 1.5, so the radius is 12dp.
        maxOf(aspect, 1F / aspect) >= 2.0F -> ElongatedRadius
        else -> DefaultRadius
    }

private val PreviewImageLoader = object : ImageLoader2 {
    @Composable
    override fun Image(
        uri: Uri?,
        contentDescription: String?,
        modifier: Modifier,
        contentScale: ContentScale,
        animate: Boolean,
        loading: @Composable () -> Unit,
        error: @Composable () -> Unit,
        onSuccess: (Float) -> Unit,
        onError: () -> Unit,
    ) {
        Box(modifier = modifier.background(Color.Cyan))
        // Keyed on Unit, so it reports success once each time the loader enters composition.
        LaunchedEffect(Unit) {
            onSuccess.invoke(16f / 9f)
        }
    }
}

/**
 * Forwards every argument unchanged, in the same order, to FileIcon.
 */
@Composable
fun fileIcon(
    fileType: CloudFileType,
    size: CloudItemIconSize,
    showCounter: Boolean,
    modifier: Modifier = Modifier,
    uri: Uri? = null,
): Unit = FileIcon(fileType, size, showCounter, modifier, uri)
