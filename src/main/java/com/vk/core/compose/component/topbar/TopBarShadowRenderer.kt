/*
 * Draws a frame with two shadow layers behind it. The frame is rendered into an offscreen bitmap
 * and reduced to an alpha mask. That mask is painted twice, tinted, blurred and grown, into a
 * padded bitmap. TopBarShadowRenderer keeps one ShadowLayerCache and rebuilds it only when the
 * size or shadows change, so bitmaps and paints are reused across frames. Each draw refills the
 * source, mask and shadow bitmaps in that order, then draws the shadow bitmap shifted up and left
 * by its padding, with the frame on top.
 */
package com.vk.core.compose.component.topbar

import android.graphics.BlurMaskFilter
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.ceil
import kotlin.math.max

internal class TopBarShadowRenderer {

    /**
     * Cache for the last size and shadows; null until the first draw or after invalidate.
     */
    private var cache: ShadowLayerCache? = null

    fun draw(
        targetCanvas: Canvas,
        width: Int,
        height: Int,
        shadows: ResolvedTopBarContentShadows,
        drawFrame: (Canvas) -> Unit,
    ) {
        // An empty size would give zero-sized bitmaps, so nothing is drawn and the cache stays as
        // it was.
        if (width <= 0 || height <= 0) {
            return
        }

        // The cache is reused only when width, height and shadows all match; otherwise a new one
        // with fresh bitmaps replaces it.
        val currentCache = cache
            ?.takeIf { it.width == width && it.height == height && it.shadows == shadows }
            ?: ShadowLayerCache(width = width, height = height, shadows = shadows).also {
                cache = it
            }
        currentCache.draw(targetCanvas, drawFrame)
    }

    /**
     * Drops the cache, so the next draw allocates new bitmaps and paints even for unchanged
     * inputs.
     */
    fun invalidate() {
        cache = null
    }

    private class ShadowLayerCache(
        val width: Int,
        val height: Int,
        val shadows: ResolvedTopBarContentShadows,
    ) {
        /**
         * Padding needed on each side so every visible layer fits inside the shadow bitmap.
         */
        private val bounds = computeCombinedBounds(
            shadows = shadows,
            width = width.toFloat(),
            height = height.toFloat(),
        )
        /**
         * Padding is rounded up to whole pixels; for example, a left padding of 9.4 gives offsetX
         * 10.
         */
        private val offsetX = ceil(bounds.left).toInt()
        private val offsetY = ceil(bounds.top).toInt()
        private val sourceBitmap = ImageBitmap(width, height)
        private val sourceCanvas = Canvas(sourceBitmap)
        /**
         * Alpha-only copy of the frame that keeps just its coverage; an Alpha8 bitmap drawn with a
         * paint takes that paint's color, which tints each shadow.
         */
        private val blurBitmap = ImageBitmap(width, height, ImageBitmapConfig.Alpha8)
        private val blurCanvas = Canvas(blurBitmap)
        /**
         * Example: width 100 with left padding 9.4 and right padding 15.4 gives 100 + 10 + 16 =
         * 126 pixels.
         */
        private val shadowBitmap = ImageBitmap(
            width = width + offsetX + ceil(bounds.right).toInt(),
            height = height + offsetY + ceil(bounds.bottom).toInt(),
        )
        private val shadowCanvas = Canvas(shadowBitmap)
        private val sourcePaint = Paint().apply { filterQuality = FilterQuality.Low }
        /**
         * With the Clear blend mode, any rect drawn with this paint is erased to transparent.
         */
        private val blurPaint = Paint().apply { blendMode = BlendMode.Clear }
        private val ambientPaint = shadows.first.createShadowPaint()
        private val spotPaint = shadows.second.createShadowPaint()

        fun draw(targetCanvas: Canvas, drawFrame: (Canvas) -> Unit) {
            // Reset the scratch bitmap, then render the frame into it.
            sourceCanvas.drawBitmap(sourceBitmap)
            // The canvas is reused every frame, so restoring in finally stops a transform or clip
            // set by drawFrame, even one that throws, from reaching the next frame.
            try {
                sourceCanvas.save()
                drawFrame(sourceCanvas)
            } finally {
                sourceCanvas.restore()
            }

            // The mask is rebuilt from this frame's source, so it must come after drawFrame and
            // before the shadow layers.
            blurCanvas.drawBitmap(blurBitmap)
            blurCanvas.drawBitmapImage(sourceBitmap, sourcePaint)
            // Both shadow layers are painted into the padded shadow bitmap.
            shadowCanvas.drawBitmap(shadowBitmap)
            // The layers paint in order, so the second covers the first where they overlap.
            shadowCanvas.drawShadowLayer(shadows.first, ambientPaint)
            shadowCanvas.drawShadowLayer(shadows.second, spotPaint)

            targetCanvas.drawBitmapImage(
                image = shadowBitmap,
                paint = sourcePaint,
                offset = IntOffset(
                    x = -offsetX,
                    y = -offsetY,
                ),
            )
            // The frame is drawn last so it sits above both shadows.
            targetCanvas.drawBitmapImage(sourceBitmap, sourcePaint)
        }

        /**
         * Despite its name, this erases the canvas over the image's size with the Clear paint and
         * draws none of the image.
         */
        private fun Canvas.drawBitmap(image: ImageBitmap) {
            drawRect(
                left = 0f,
                top = 0f,
                right = image.width.toFloat(),
                bottom = image.height.toFloat(),
                paint = blurPaint,
            )
        }

        private fun Canvas.drawBitmapImage(
            image: ImageBitmap,
            paint: Paint,
            offset: IntOffset = IntOffset.Zero,
        ) {
            // Copies the whole image at its own size, with no scaling, at the given offset.
            drawImageRect(
                image = image,
                srcOffset = IntOffset.Zero,
                srcSize = IntSize(image.width, image.height),
                dstOffset = offset,
                dstSize = IntSize(image.width, image.height),
                paint = paint,
            )
        }

        private fun Canvas.drawShadowLayer(layer: ResolvedTopBarContentShadowLayer, paint: Paint) {
            // Fully transparent layers are skipped, matching the zero padding that
            // computeLayerBounds gives them.
            if (layer.color.alpha == 0f) {
                return
            }

            val centerX = width / 2f
            val centerY = height / 2f
            try {
                save()
                // Translate, scale, translate scales the mask about its center, so each side grows
                // by spread. Width 100 with spread 2 scales by 1.04 to 104, which is 2 pixels per
                // side, placed after the padding and layer offset.
                translate(
                    dx = offsetX + layer.offset.x + centerX,
                    dy = offsetY + layer.offset.y + centerY,
                )
                scale(
                    sx = 1f + (2f * layer.spread) / width,
                    sy = 1f + (2f * layer.spread) / height,
                )
                translate(
                    dx = -centerX,
                    dy = -centerY,
                )
                drawBitmapImage(
                    image = blurBitmap,
                    paint = paint,
                )
            } finally {
                restore()
            }
        }

        private fun ResolvedTopBarContentShadowLayer.createShadowPaint(): Paint {
            val paint = Paint().apply {
                this.color = this@createShadowPaint.color
                filterQuality = FilterQuality.Low
            }

            // A positive radius sets a normal blur that spreads the mask both inside and outside
            // its edge; zero or less sets no filter.
            paint.asFrameworkPaint().maskFilter = blurRadius
                .takeIf { it > 0f }
                ?.let { BlurMaskFilter(it, BlurMaskFilter.Blur.NORMAL) }

            return paint
        }

        private fun computeLayerBounds(
            layer: ResolvedTopBarContentShadowLayer,
            width: Float,
            height: Float,
        ): Rect {
            if (layer.color.alpha == 0f) {
                return Rect.Zero
            }

            // Room for the blur's reach, rounded up with a margin. It is multiplied by the same
            // scale factor as the mask.
            val baseExpansion = if (layer.blurRadius > 0f) {
                ceil(layer.blurRadius * 2f + 2f)
            } else {
                0f
            }
            // Example: blur 4, spread 2 and width 100 give baseExpansion 10 and spreadX 2 + 10 ×
            // 1.04 = 12.4. An x offset of 3 then gives left 9.4 and right 15.4; sides clamp at
            // zero.
            val spreadX = layer.spread + baseExpansion * (1f + (2f * layer.spread) / width)
            val spreadY = layer.spread + baseExpansion * (1f + (2f * layer.spread) / height)

            return Rect(
                left = max(0f, spreadX - layer.offset.x),
                top = max(0f, spreadY - layer.offset.y),
                right = max(0f, spreadX + layer.offset.x),
                bottom = max(0f, spreadY + layer.offset.y),
            )
        }

        private fun computeCombinedBounds(
            shadows: ResolvedTopBarContentShadows,
            width: Float,
            height: Float,
        ): Rect {
            val first = computeLayerBounds(
                layer = shadows.first,
                width = width,
                height = height,
            )
            val second = computeLayerBounds(
                layer = shadows.second,
                width = width,
                height = height,
            )
            // Taking the larger value on each side lets one bitmap hold both layers, even when
            // they are offset in different directions.
            return Rect(
                left = max(first.left, second.left),
                top = max(first.top, second.top),
                right = max(first.right, second.right),
                bottom = max(first.bottom, second.bottom),
            )
        }
    }
}
