/*
 * Shows a before/after comparison: the before image fills the width on a screen taller than it is
 * wide, or the height otherwise, and the after bitmap is drawn over it at the same scale, visible
 * only right of a movable boundary. A horizontal drag changes the boundary fraction held by the
 * main composable, and a tap calls onTap; both gestures work only while enabled. The clip
 * rectangle and the divider handle both read that fraction. The larger of the two image sizes sets
 * the divider row's size and turns drag pixels into a fraction. The before and after labels show
 * only while the boundary is at its starting fraction.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import res.Drawables
import res.Strings
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImage
import theme.LocalCloudPalette
import typography.LocalCloudTypography

@Composable
fun BeforeAfterImageComparator(
    modifier: Modifier,
    beforeImage: ImageSource,
    afterImage: ImageBitmap,
    enabled: Boolean,
    initialFraction: Float = 0.5f,
    onTap: () -> Unit = {},
) {
    val density = LocalDensity.current.density
    // Both sides are multiplied by the same positive density, so this is the same as comparing
    // screen height and width in dp.
    val isVerticalDirection = with(LocalConfiguration.current) {
        screenHeightDp * density > LocalConfiguration.current.screenWidthDp * density
    }
    // Pixel size of the laid-out before image, reported by onSizeChanged, and zero until the first
    // layout.
    var imageSize by remember { mutableStateOf(IntSize.Zero) }
    // Pixel size of the scaled after image, written from the Canvas draw block, so the first
    // composition sees zero here.
    var comparedImageSize by remember { mutableStateOf(IntSize.Zero) }
    // Fraction of the image width, from 0 to 1, where the after image starts; it is kept within
    // that range on each drag.
    var boundary by remember { mutableFloatStateOf(initialFraction) }
    // Width and height are each taken from whichever image is larger in that dimension, so they
    // may come from different images.
    val maxHeight = (if (imageSize.height > comparedImageSize.height) imageSize else comparedImageSize).height
    val maxWidth = (if (imageSize.width > comparedImageSize.width) imageSize else comparedImageSize).width
    // The pointerInput block is keyed only on enabled and is not restarted when the size changes,
    // so it reads the latest width through this state.
    val currentMaxWidth by rememberUpdatedState(maxWidth)
    Box(
        modifier = modifier
            .pointerInputIf(enabled) {
                // A drag in pixels becomes a fraction of the width; for example, with a width of
                // 1000 px, a 100 px drag to the right moves the boundary from 0.5 to 0.6.
                detectHorizontalDragGestures { _, dragAmount ->
                    val change = dragAmount / currentMaxWidth
                    boundary = (boundary + change).coerceIn(0f, 1f)
                }
            }
            .pointerInputIf(enabled) {
                detectTapGestures {
                    onTap()
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // The before image sets the space the Canvas and the divider are laid out in, and its
        // reported size feeds imageSize.
        CloudImage(
            source = beforeImage,
            modifier = Modifier
                .then(if (isVerticalDirection) Modifier.fillMaxWidth() else Modifier.fillMaxHeight())
                .onSizeChanged { imageSize = it },
            contentScale = if (isVerticalDirection) ContentScale.FillWidth else ContentScale.FillHeight,
            size = ThumbSize.M0,
        )
        // Draws the after image scaled like the before image, clipped to the part right of the boundary.
        Canvas(modifier = Modifier.matchParentSize()) {
            val imageWidth = afterImage.width.toFloat()
            val imageHeight = afterImage.height.toFloat()
            val canvasWidth = size.width
            val canvasHeight = size.height
            // The scale uses the same rule as the before image's ContentScale, so the two images
            // line up when both have the same aspect ratio.
            val scaleFactor = if (isVerticalDirection) {
                canvasWidth / imageWidth
            } else {
                canvasHeight / imageHeight
            }
            val scaledImageWidth = imageWidth * scaleFactor
            val scaledImageHeight = imageHeight * scaleFactor
            // Centres the scaled bitmap in the canvas, and an offset can be negative when the
            // bitmap overflows the canvas.
            val scaledImagePosition = Offset(
                x = (canvasWidth - scaledImageWidth) / 2,
                y = (canvasHeight - scaledImageHeight) / 2,
            )
            // Writing state during drawing triggers recomposition only when the size really
            // changes, because equal IntSize values do not invalidate the default mutableStateOf.
            comparedImageSize = IntSize(
                width = scaledImageWidth.toInt(),
                height = scaledImageHeight.toInt(),
            )
            // Left simplifies to x + boundary * width; with x = 40, width = 1000 and boundary 0.3,
            // the after image is visible from 340 to 1040.
            clipRect(
                left = scaledImagePosition.x + scaledImageWidth - (1 - boundary) * scaledImageWidth,
                top = scaledImagePosition.y,
                right = scaledImagePosition.x + scaledImageWidth,
                bottom = scaledImagePosition.y + scaledImageHeight,
            ) {
                // The offset and size are cut to whole pixels, so the drawn bitmap can sit up to
                // one pixel off the clip edges.
                drawImage(
                    image = afterImage,
                    dstOffset = IntOffset(scaledImagePosition.x.toInt(), scaledImagePosition.y.toInt()),
                    dstSize = comparedImageSize,
                )
            }
        }
        // The divider row is laid over the images by the centred Box and given the larger image
        // width.
        ComparableZone(
            width = maxWidth,
            height = maxHeight,
            boundary = boundary,
            initialBoundary = initialFraction,
            density = density,
        )
    }
}

// The handler is always installed; the gesture detection only runs while enabled.
private fun Modifier.pointerInputIf(
    enabled: Boolean,
    block: suspend PointerInputScope.() -> Unit,
): Modifier = pointerInput(enabled) {
    // The key is enabled, so the block is restarted whenever enabled changes.
    if (enabled) {
        block()
    }
}

/**
 * Lays out the before label, the divider handle and the after label in a row as wide as the
 * compared images. Only the handle moves with the boundary, and the labels fade out once the
 * boundary leaves its starting value.
 */
@Composable
private fun ComparableZone(
    width: Int,
    height: Int,
    boundary: Float,
    initialBoundary: Float,
    density: Float,
) {
    // Width arrives in pixels and is divided by density to get dp.
    Row(
        modifier = Modifier
            .width((width / density).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The background comes before padding in each label, so the overlay pill takes in the
        // padding.
        val labelModifier = Modifier
            .wrapContentSize()
            .background(color = LocalCloudPalette.current.fills.overlay, shape = CircleShape)
            .align(Alignment.CenterVertically)
        Row(
            modifier = Modifier
                .weight(1f),
        ) {
            Spacer(Modifier.weight(1f))
            // The test is exact float equality, so the label comes back only when dragging lands
            // exactly on the starting fraction.
            AnimatedVisibility(
                visible = boundary == initialBoundary,
                modifier = Modifier.wrapContentSize(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                BeforeLabel(modifier = labelModifier)
            }
            Spacer(Modifier.width(12.dp))
        }
        // The two weighted rows split the space left by the 36 dp handle, so in layout the handle
        // sits in the middle of the row.
        ComparableLine(
            Modifier
                .fillMaxHeight()
                .graphicsLayer {
                    // Translation changes only where the handle is drawn, not the layout; with a
                    // starting value of 0.5, a boundary of 0.75 and a width of 1000 px, the handle
                    // shifts 250 px to the right.
                    translationX = (boundary - initialBoundary) * width
                }
                .drawWithContent {
                    // Draws a 2 dp white line, as tall as the compared images and centred on the
                    // handle's vertical centre; it is drawn before drawContent, so the circle
                    // covers it.
                    drawRect(
                        color = Color.White,
                        topLeft = Offset(size.width / 2, center.y - height / 2),
                        size = Size(density * 2, height.toFloat()),
                    )
                    drawContent()
                }
                .width(36.dp)
        )
        Row(
            modifier = Modifier
                .weight(1f),
        ) {
            Spacer(Modifier.width(12.dp))
            AnimatedVisibility(
                visible = boundary == initialBoundary,
                modifier = Modifier.wrapContentSize(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                AfterLabel(modifier = labelModifier)
            }
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * The AnimatedVisibilityScope receiver means this label can only be called inside
 * AnimatedVisibility content.
 */
@Composable
private fun AnimatedVisibilityScope.BeforeLabel(modifier: Modifier) {
    Text(
        text = stringResource(Strings.beforeLabel),
        color = Color.White,
        modifier = modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        fontSize = 16.sp,
        fontFamily = LocalCloudTypography.current.fontFamily,
        lineHeight = 20.sp,
    )
}

@Composable
private fun AnimatedVisibilityScope.AfterLabel(modifier: Modifier) {
    Text(
        text = stringResource(Strings.afterLabel),
        color = Color.White,
        modifier = modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        fontSize = 16.sp,
        fontFamily = LocalCloudTypography.current.fontFamily,
        lineHeight = 20.sp,
    )
}

/**
 * Draws the round accent-coloured handle holding the slider icon, centred in whatever height the
 * caller's modifier gives it.
 */
@Composable
private fun ComparableLine(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .testTag("photo_improving_viewer_compare_slider")
                .clip(CircleShape)
                .background(color = LocalCloudPalette.current.fills.accent),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(Drawables.compareSlider),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = LocalCloudPalette.current.icons.onAccent,
            )
        }
    }
}
