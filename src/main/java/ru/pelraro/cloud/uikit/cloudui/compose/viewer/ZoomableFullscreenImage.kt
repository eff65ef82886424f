/*
 * Shows caller-supplied image content that the user can pinch to zoom, pan, and double tap to
 * toggle zoom. Gestures write the target scale and offset into remembered state. On each
 * composition, offset limits for each axis are derived from the scale, the measured image size and
 * the screen size, the offset is clamped to them, and both are applied through a graphics layer.
 * After a double tap the drawn values come from 300 ms animations, and a pinch switches back to
 * raw values.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.viewer

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize

/**
 * minScale and maxScale bound only pinch zoom, while double tap toggles between initialScale and
 * doubleTapScale.
 */
@Composable
fun ZoomableFullscreenImage(
        image: @Composable (Modifier, ContentScale) -> Unit,
        modifier: Modifier = Modifier,
        onTap: () -> Unit = {},
        onDoubleTap: () -> Unit = {},
        minScale: Float = 1f,
        initialScale: Float = 1f,
        doubleTapScale: Float = 2f,
        maxScale: Float = 5f
) {
    // Screen size in pixels is the configuration's dp values times density, so it covers the whole
    // screen rather than this composable's own bounds.
    val density = LocalDensity.current.density
    val screenHeightPx = LocalConfiguration.current.screenHeightDp * density
    val screenWidthPx = LocalConfiguration.current.screenWidthDp * density
    // A portrait screen makes the image fill the width and pan vertically when zoomed, and
    // landscape does the reverse.
    val verticalImage = screenHeightPx > screenWidthPx

    val scale = remember { mutableFloatStateOf(initialScale) }
    val imageOffset = remember { mutableStateOf(Offset.Zero) }
    val imageSize = remember {
        mutableStateOf(IntSize.Zero)
    }
    val isAnimatingScale = remember {
        mutableStateOf(false)
    }
    // Along the filled axis the image matches the screen before scaling, so padding bounds apply,
    // and the other axis uses overflow bounds against the screen.
    val allowedContentXOffsetBounds = remember(scale.value, imageSize.value, screenWidthPx) {
        if (verticalImage)
            scaledPaddingBounds(scale.value, imageSize.value.width)
        else
            scaledOverflowBounds(scale.value, screenWidthPx, imageSize.value.width)
    }
    val allowedContentYOffsetBounds = remember(scale.value, imageSize.value, screenHeightPx) {
        if (verticalImage)
            scaledOverflowBounds(scale.value, screenHeightPx, imageSize.value.height)
        else
            scaledPaddingBounds(scale.value, imageSize.value.height)
    }
    val animatedScale = animateFloatAsState(
            targetValue = scale.value,
            animationSpec = tween(durationMillis = 300),
            label = "scaleAnimation"
    )

    // During a pinch the raw scale is drawn, so zooming tracks the fingers without lag.
    val currScale = if (isAnimatingScale.value) animatedScale.value else scale.value

    //correct offset if scale value decreased to a value when current offset is not allowed anymore
    imageOffset.value = imageOffset.value.copy(
            x = imageOffset.value.x.coerceIn(allowedContentXOffsetBounds.first, allowedContentXOffsetBounds.second),
            y = imageOffset.value.y.coerceIn(allowedContentYOffsetBounds.first, allowedContentYOffsetBounds.second)
    )

    val animatedOffset = animateOffsetAsState(
            targetValue = imageOffset.value,
            animationSpec = tween(durationMillis = 300),
            label = "offsetAnimation"
    )
    val currOffset = if (isAnimatingScale.value) animatedOffset.value else imageOffset.value

    // Pan is added to the offset without limits here, and the clamp above trims it on the next
    // composition.
    Box(
            modifier = modifier
                    .pointerInput(Unit) { detectTransformGestures(onGesture = { _, pan, zoom, _ ->
                        isAnimatingScale.value = false
                        scale.value = (scale.value * zoom).coerceIn(minScale, maxScale)
                        imageOffset.value = imageOffset.value.plus(pan)
                    }) }
                    .pointerInput(Unit) {
                        // Resetting the offset to zero recenters the image, and the flag makes
                        // both scale and offset animate there.
                        detectTapGestures(
                                onDoubleTap = {
                                    isAnimatingScale.value = true
                                    scale.value = if (scale.value == initialScale) doubleTapScale else initialScale
                                    imageOffset.value = Offset.Zero
                                    onDoubleTap()
                                },
                                onTap = {
                                    onTap()
                                }
                        )
                    },
            contentAlignment = Alignment.Center,
    ) {
        val contentScale = remember {
            if (verticalImage) ContentScale.FillWidth else ContentScale.FillHeight
        }
        image(
                Modifier
                        .then(if (verticalImage) Modifier.fillMaxWidth() else Modifier.fillMaxHeight())
                        .onSizeChanged {
                            // This reports the laid-out size, which graphicsLayer scaling does not
                            // change, so the bound helpers apply the scale themselves.
                            imageSize.value = it
                        }
                        .graphicsLayer {
                            // The layer scales around its center by default, which is why each
                            // axis's offset limits are symmetric around zero.
                            scaleX = currScale
                            scaleY = currScale
                            translationX = currOffset.x
                            translationY = currOffset.y
                        },
                contentScale
        )
    }
}

// Offset bounds along an axis where the scaled content may overflow the screen
private fun scaledOverflowBounds(scale: Float, screenPx: Float, contentPx: Int): Pair<Float, Float> {
    // For example, scale 2, content 1500 and screen 2000 give (3000 - 2000) / 2 = 500, so offsets
    // stay within -500..500, and at scale 1 the result is negative and becomes 0.
    val allowedContentOffset = ((scale * contentPx - screenPx) / 2).coerceAtLeast(0f)
    return Pair(-allowedContentOffset, allowedContentOffset)
}

// Offset bounds along an axis where the content fills the screen before scaling
private fun scaledPaddingBounds(scale: Float, screenPx: Int): Pair<Float, Float> {
    // For example, scale 2 and 1000 px give 1000 * (1 - 2) / 2 = -500, so the bounds are
    // -500..500, and any scale up to 1 is clamped to padding 0, allowing no offset.
    val padding = (screenPx * (1 - scale) / 2).coerceAtMost(0f)
    return Pair(padding, -padding)
}
