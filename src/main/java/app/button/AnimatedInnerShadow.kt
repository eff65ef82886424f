/*
 * Draws a button's animated inner-shadow and glow effects and blends its material config across
 * style changes, using frames read from a ButtonAnimationController. Callers push new inputs
 * through update. On a style change it snapshots the outgoing config and alpha, bumps a version
 * counter, and hides the new state until the controller's revision moves or 100 ms pass. The
 * drawing modifiers and getters all read one frame through currentFrame, which reuses its result
 * while the controller keeps exposing the same frame object. Android Paint, Path, RectF and Matrix
 * objects are kept in fields and reused across draws.
 */
package app.button

import android.graphics.Paint
import android.os.SystemClock
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.button.animation.ButtonAnimationController
import com.vk.core.compose.component.button.animation.PhotonButtonMotionFrame
import com.vk.core.compose.component.button.animation.animatedWidth
import com.vk.core.compose.component.button.animation.scaleTrackAlpha
import com.vk.core.compose.component.button.animation.photonButtonContentTransition
import com.vk.core.compose.component.defaults.ButtonMotion
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.material.BlurredLayer
import com.vk.core.compose.material.VkMaterial
import com.vk.design.tiers.CurrentDesignEffects
import motion.ShadowBlur

/**
 * Owns the style-transition state for one button; the initial values seed the same fields that
 * update later overwrites.
 */
class AnimatedInnerShadow(
    private val controller: ButtonAnimationController,
    private val transientOutputBlurState: BlurredLayer,
    initialConfig: VkMaterial.Config,
    initialStyle: ButtonStyle,
    initialOverlaySecondaryColor: Color,
    initialBackgroundColor: Color,
    initialEnabled: Boolean,
    initialMotion: ButtonMotion,
    initialHasOpaqueBase: Boolean,
) {
    /**
     * lateinit, so it must be assigned before applyLayoutLock is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentLayoutKey: ButtonContentLayoutKey

    /**
     * Returned by drawShadowLayer so the caller can write back both the paint and the radius it
     * was built for into its cache fields.
     */
    private data class AnimatedInnerShadowPaint(
        val paint: Paint?,
        val blurRadiusPx: Float,
    )

    private var style: ButtonStyle = initialStyle
    private var config: VkMaterial.Config = initialConfig
    private var hasOpaqueBase: Boolean = initialHasOpaqueBase
    /**
     * Config captured at the last style change and blended from by lerpButtonConfig; null means no
     * transition is pending.
     */
    private var lastConfig: VkMaterial.Config? = null
    private var cachedAlpha: Float? = null
    /**
     * Set by update on a style change; while true, currentFrame bypasses its cache and forces
     * newStateAlpha to zero.
     */
    private var animating: Boolean = false
    /**
     * Controller revision seen at the last style change; a different revision in currentFrame ends
     * the suppression early.
     */
    private var lastSequence: Int = controller.revision
    private var overlaySecondaryColor: Color = initialOverlaySecondaryColor
    private var backgroundColor: Color = initialBackgroundColor
    private var enabled: Boolean = initialEnabled
    private var motion: ButtonMotion = initialMotion

    private var animStartUptime: Long = 0L

    /**
     * Identity of the controller frame last seen, compared by reference in currentFrame;
     * cachedFrame holds the possibly altered copy returned for it.
     */
    private var lastFrame: PhotonButtonMotionFrame? = null
    private var cachedFrame: PhotonButtonMotionFrame? = null

    private var fillPaint: android.graphics.Paint? = null

    /**
     * NaN never equals any value, so the first drawFill always installs a mask filter on the fill
     * paint.
     */
    private var lastBlurPx: Float = Float.NaN
    private var primaryShadowPaint: android.graphics.Paint? = null
    private var primaryBlurPx: Float = Float.NaN
    private var secondaryShadowPaint: android.graphics.Paint? = null
    private var secondaryBlurPx: Float = Float.NaN
    /**
     * Default anti-aliased paint used only as the saveLayer paint in drawInnerCutout.
     */
    private val clipPaint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
    private val pathPaint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
    /**
     * Inset copy of the outline, rebuilt by setRoundedPath and then used as the eraser shape in
     * drawInnerCutout.
     */
    private val clipPath = android.graphics.Path()
    private val bounds = android.graphics.RectF()
    private val scaleMatrix = android.graphics.Matrix()

    /**
     * Incremented on each style change and passed to photonButtonContentTransition as both the
     * transition and the guarded version.
     */
    private var styleVersion: Int = 0

    private fun createBlurPaint(
        blurRadiusPx: Float,
    ): android.graphics.Paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
        style = android.graphics.Paint.Style.FILL
        maskFilter = android.graphics.BlurMaskFilter(
            blurRadiusPx,
            android.graphics.BlurMaskFilter.Blur.NORMAL,
        )
    }

    /**
     * Draws a blurred oval or rounded rect centred in the draw area, sized by the frame's
     * fractions. For example, a 200×48 area with a width fraction of 0.5 gives w = 100 and
     * leftOffset = 50.
     */
    private fun drawFill(
        drawScope: DrawScope,
        outline: Outline,
        frame: PhotonButtonMotionFrame,
    ) {
        val alpha = scaleTrackAlpha(frame.ellipseAlpha, enabled)
        if (alpha <= 0f) return

        val size = drawScope.size
        val w = size.width * frame.ellipseWidthFraction
        val h = size.height * frame.ellipseHeightFraction
        val leftOffset = (size.width - w) / 2f
        val topOffset = (size.height - h) / 2f

        val paint = fillPaint ?: android.graphics.Paint().also {
            it.isAntiAlias = true
            fillPaint = it
        }
        paint.color = controller.getAnimatedColor(backgroundColor).copy(alpha = alpha).toArgb()
        // Loader frames convert the dp value through ShadowBlur.blurSigmaPx; other frames use it
        // as a plain dp-to-px radius.
        val blurPx = if (frame.isLoader) {
            ShadowBlur.blurSigmaPx(frame.ellipseBlurDp, drawScope.density)
        } else {
            with(drawScope) { frame.ellipseBlurDp.dp.toPx() }
        }
        // The mask filter is rebuilt only when the radius changes, so a steady frame reuses the
        // same filter object.
        if (lastBlurPx != blurPx) {
            lastBlurPx = blurPx
            // A zero radius is not a valid blur, so the filter is dropped instead.
            paint.maskFilter = blurPx.takeIf { it > 0f }?.let {
                android.graphics.BlurMaskFilter(
                    it,
                    android.graphics.BlurMaskFilter.Blur.NORMAL,
                )
            }
        }

        // Only the top-left corner radius is read and applied to every corner; rectangle and
        // generic outlines get 0.
        val cornerPx = if (outline is Outline.Rounded) outline.roundRect.topLeftCornerRadius.x else 0f
        val drawContext = drawScope.drawContext
        val canvas = drawContext.canvas.nativeCanvas
        if (frame.ellipseIsOval) {
            canvas.drawOval(
                leftOffset,
                topOffset,
                leftOffset + w,
                topOffset + h,
                paint,
            )
        } else {
            canvas.drawRoundRect(
                leftOffset,
                topOffset,
                leftOffset + w,
                topOffset + h,
                cornerPx,
                cornerPx,
                paint,
            )
        }
    }

    /**
     * Draws one inner-shadow layer and returns the paint cache to keep. When alpha, spread or blur
     * is not positive, nothing is drawn and the incoming cache is passed back unchanged.
     */
    private fun drawShadowLayer(
        drawScope: DrawScope,
        path: Path,
        cornerRadiusPx: Float?,
        alpha: Float,
        spreadDp: Float,
        blurDp: Float,
        cachedPaint: android.graphics.Paint?,
        cachedBlurRadiusPx: Float,
    ): AnimatedInnerShadowPaint {
        if (alpha <= 0f || spreadDp <= 0f || blurDp <= 0f) {
            return AnimatedInnerShadowPaint(cachedPaint, cachedBlurRadiusPx)
        }

        val spreadPx = with(drawScope) { spreadDp.dp.toPx() }
        val blurPx = with(drawScope) { blurDp.dp.toPx() }
        // A new blur paint is created only when there is none yet or the pixel radius differs from
        // the one it was built with.
        val paint = if (cachedPaint == null || cachedBlurRadiusPx != blurPx) {
            createBlurPaint(blurPx)
        } else {
            cachedPaint
        }
        paint.color = Color.Black.copy(alpha = alpha).toArgb()
        drawInnerCutout(
            drawScope = drawScope,
            path = path,
            cornerRadiusPx = cornerRadiusPx,
            paint = paint,
            spreadPx = spreadPx,
            blurRadiusPx = blurPx,
        )
        return AnimatedInnerShadowPaint(
            paint = paint,
            blurRadiusPx = blurPx,
        )
    }

    /**
     * A generic outline gets a null corner radius, which makes setRoundedPath scale the path
     * instead of building a rounded rect.
     */
    private fun drawShadows(
        drawScope: DrawScope,
        outline: Outline,
        path: Path,
        frame: PhotonButtonMotionFrame,
    ) {
        val cornerPx = when (outline) {
            is Outline.Rectangle -> 0f
            is Outline.Rounded -> outline.roundRect.topLeftCornerRadius.x
            is Outline.Generic -> null
        }

        val primary = drawShadowLayer(
            drawScope = drawScope,
            path = path,
            cornerRadiusPx = cornerPx,
            alpha = scaleTrackAlpha(frame.innerShadow1Alpha, enabled),
            spreadDp = frame.innerShadow1SizeDp,
            blurDp = frame.innerShadow1BlurDp,
            cachedPaint = primaryShadowPaint,
            cachedBlurRadiusPx = primaryBlurPx,
        )
        // Both layers keep separate caches, so differing blur radii between them do not force
        // rebuilding a paint every frame.
        primaryShadowPaint = primary.paint
        primaryBlurPx = primary.blurRadiusPx

        val secondary = drawShadowLayer(
            drawScope = drawScope,
            path = path,
            cornerRadiusPx = cornerPx,
            alpha = scaleTrackAlpha(frame.innerShadow2Alpha, enabled),
            spreadDp = frame.innerShadow2SizeDp,
            blurDp = frame.innerShadow2BlurDp,
            cachedPaint = secondaryShadowPaint,
            cachedBlurRadiusPx = secondaryBlurPx,
        )
        secondaryShadowPaint = secondary.paint
        secondaryBlurPx = secondary.blurRadiusPx
    }

    /**
     * Fills the outline sharply inside an offscreen layer, then erases a blurred, inset copy with
     * DST_OUT. What remains is a soft dark band along the inner edge.
     */
    private fun drawInnerCutout(
        drawScope: DrawScope,
        path: Path,
        cornerRadiusPx: Float?,
        paint: android.graphics.Paint,
        spreadPx: Float,
        blurRadiusPx: Float,
    ) {
        val bounds = path.getBounds()
        // The layer extends past the shape by the blur radius so the blurred eraser's falloff is
        // not cut off, but it stays within the draw size.
        val clipLeft = (bounds.left - blurRadiusPx).coerceAtLeast(0f)
        val clipTop = (bounds.top - blurRadiusPx).coerceAtLeast(0f)
        val clipRight = (bounds.right + blurRadiusPx).coerceAtMost(drawScope.size.width)
        val clipBottom = (bounds.bottom + blurRadiusPx).coerceAtMost(drawScope.size.height)
        // Spread is capped at half the shorter side minus one pixel so the inset shape keeps a
        // positive size. A 100×40 shape caps spread at 19 px.
        val cutoutSpreadPx = spreadPx.coerceIn(
            0f,
            ((minOf(bounds.right - bounds.left, bounds.bottom - bounds.top) / 2f) - 1f)
                .coerceAtLeast(0f),
        )

        // The outline path serves as the source for the scaled copy when the outline is generic.
        val workingPath = path.asAndroidPath()

        setRoundedPath(
            path = workingPath,
            left = bounds.left,
            top = bounds.top,
            right = bounds.right,
            bottom = bounds.bottom,
            spreadPx = cutoutSpreadPx,
            cornerRadiusPx = cornerRadiusPx,
        )
        // Reset on every call; only the colour is copied, with no mask filter, so the outer fill
        // stays sharp.
        pathPaint.reset()
        pathPaint.isAntiAlias = true
        pathPaint.style = android.graphics.Paint.Style.FILL
        pathPaint.color = paint.color
        clearPaint.reset()
        clearPaint.isAntiAlias = true
        clearPaint.style = android.graphics.Paint.Style.FILL
        clearPaint.color = Color.Black.toArgb()
        // The eraser takes the blur filter, which gives the inner edge its soft gradient.
        clearPaint.maskFilter = paint.maskFilter
        clearPaint.xfermode = android.graphics.PorterDuffXfermode(
            android.graphics.PorterDuff.Mode.DST_OUT,
        )
        val canvas = drawScope.drawContext.canvas.nativeCanvas
        // The layer confines DST_OUT to the fill drawn inside it, so the content already on the
        // canvas is not erased.
        val saveCount = canvas.saveLayer(clipLeft, clipTop, clipRight, clipBottom, clipPaint)
        try {
            canvas.drawPath(workingPath, pathPaint)
            canvas.drawPath(clipPath, clearPaint)
        } finally {
            canvas.restoreToCount(saveCount)
            // Cleared in finally so the shared clearPaint does not keep the erase mode, even if a
            // draw throws.
            clearPaint.xfermode = null
        }
    }

    private fun currentFrame(): PhotonButtonMotionFrame {
        val liveFrame = controller.frameState
        val cachedFrame = cachedFrame
        // A frame is reused only while the controller still exposes the identical frame object and
        // no suppression is pending, so update clears cachedFrame to force the suppression rule
        // below to be re-applied.
        if (cachedFrame != null && lastFrame === liveFrame && !animating) {
            return cachedFrame
        }
        // Suppression ends once the controller has advanced its revision or 100 ms of uptime have
        // passed since the style change.
        if (animating && (controller.revision != lastSequence || SystemClock.uptimeMillis() - animStartUptime >= 100)) {
            animating = false
        }
        // Right after a style change the new state stays hidden until the controller moves on.
        val frame = if (animating) {
            liveFrame.copy(newStateAlpha = 0f)
        } else {
            liveFrame
        }
        lastFrame = liveFrame
        this.cachedFrame = frame
        return frame
    }

    /**
     * The blend targets 1 when the button has an opaque base and 0 otherwise, starting from the
     * alpha captured at the last style change.
     */
    private fun lerpedAlpha(frame: PhotonButtonMotionFrame): Float =
        lerpAlpha(cachedAlpha, if (hasOpaqueBase) 1f else 0f, frame)

    /**
     * Builds clipPath as the shape shrunk by spreadPx on each side. With a known corner radius, it
     * insets a round rect: a radius of 12 with a spread of 4 gives 8. Otherwise it scales the
     * source path about its centre: a width of 100 with a spread of 10 gives scaleX 0.8.
     */
    private fun setRoundedPath(
        path: android.graphics.Path,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        spreadPx: Float,
        cornerRadiusPx: Float?,
    ) {
        clipPath.reset()
        if (cornerRadiusPx != null) {
            bounds.set(left, top, right, bottom)
            bounds.inset(spreadPx, spreadPx)
            val radius = (cornerRadiusPx - spreadPx).coerceAtLeast(0f)
            clipPath.addRoundRect(bounds, radius, radius, android.graphics.Path.Direction.CW)
        } else {
            clipPath.set(path)
            val width = right - left
            val height = bottom - top
            val scaleX = ((width - (spreadPx * 2f)) / width).coerceAtLeast(0f)
            val scaleY = ((height - (spreadPx * 2f)) / height).coerceAtLeast(0f)
            val pivotX = (left + right) / 2f
            val pivotY = (top + bottom) / 2f
            scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY)
            clipPath.transform(scaleMatrix)
        }
    }

    /**
     * Blends from the snapshot to the current config. The snapshot and cached alpha are dropped
     * only when suppression has ended, the controller is idle and the new state is fully shown.
     */
    fun getCurrentConfig(): VkMaterial.Config {
        val frame = currentFrame()
        val result = lerpButtonConfig(
            lastConfig,
            config,
            frame,
            overlaySecondaryColor,
            enabled,
        )
        if (!animating && !controller.isBusy && frame.newStateAlpha >= 1f) {
            lastConfig = null
            cachedAlpha = null
        }
        return result
    }

    /**
     * Converts the frame's container blur through ShadowBlur.blurRadiusDp.
     */
    val blurRadius: Float
        get() = ShadowBlur.blurRadiusDp(currentFrame().containerBlurDp)

    val alpha: Float
        get() = lerpedAlpha(currentFrame())

    fun Modifier.sizeModifier(): Modifier =
        photonButtonContentTransition(
            controller = controller,
            transitionVersion = styleVersion,
            guardedTransitionVersion = styleVersion,
            startAnimationVersion = lastSequence,
        )

    /**
     * Restarts the controller's motion with the stored motion and the current uptime.
     */
    fun restartAnimation() {
        controller.onMotionChanged(
            motion = motion,
            uptimeMillis = SystemClock.uptimeMillis(),
        )
    }

    fun Modifier.applyLayoutLock(
        lockWidth: Boolean,
    ): Modifier = animatedWidth(
        controller = controller,
        lockWidth = lockWidth,
        contentLayoutKey = contentLayoutKey,
    )

    /**
     * Returns the modifier unchanged when the inner-shadow effect is off. Otherwise, after the
     * content, it fills the shape only for frames that put the ellipse over the content.
     */
    fun Modifier.withInnerShadow(
        shape: Shape,
    ): Modifier {
        if (!CurrentDesignEffects.effects.innerShadow) return this
        return drawWithContent {
            drawContent()
            val frame = currentFrame()
            if (frame.ellipseOverContent) {
                val outline = shape.createOutline(size, layoutDirection, this)
                val path = outline.toPath()
                clipPath(path, ClipOp.Intersect) {
                    drawFill(this, outline, frame)
                }
            }
        }
    }

    /**
     * Draws the fill (unless it belongs over the content) and both shadow layers through the
     * blurred layer, then the content on top. blurRadius reads currentFrame again and gets the
     * same cached frame.
     */
    fun Modifier.withBlurBackground(shape: Shape): Modifier {
        if (!CurrentDesignEffects.effects.innerShadow) return this
        return this then Modifier.drawWithContent {
            val outline = shape.createOutline(size, layoutDirection, this)
            val path = outline.toPath()
            val frame = currentFrame()
            transientOutputBlurState.drawBlurred(
                this@drawWithContent,
                blurRadius,
                outline,
            ) {
                if (!frame.ellipseOverContent) {
                    drawFill(this, outline, frame)
                }
                drawShadows(this, outline, path, frame)
            }
            drawContent()
        }
    }

    /**
     * Stores the new inputs. Only a style change starts a transition; all other fields are
     * overwritten silently.
     */
    fun update(
        config: VkMaterial.Config,
        style: ButtonStyle,
        overlaySecondaryColor: Color,
        backgroundColor: Color,
        enabled: Boolean,
        motion: ButtonMotion,
        hasOpaqueBase: Boolean,
    ) {
        if (this.style != style) {
            val frame = controller.currentFrame
            cachedAlpha = lerpedAlpha(frame)
            // During an unfinished loader fade, any earlier snapshot is kept. A finished loader
            // snapshots the current config. Otherwise the snapshot is the config blended at this
            // moment, so the next transition starts from what is on screen.
            lastConfig = if (frame.isLoader && frame.newStateAlpha < 1f) {
                lastConfig ?: this.config
            } else if (frame.isLoader) {
                this.config
            } else {
                lerpButtonConfig(
                    lastConfig,
                    this.config,
                    frame,
                    this.overlaySecondaryColor,
                    this.enabled,
                )
            }
            styleVersion++
            animating = true
            lastSequence = controller.revision
            // The frame cache is cleared so the next currentFrame call applies suppression
            // immediately.
            cachedFrame = null
            animStartUptime = SystemClock.uptimeMillis()
            this.style = style
        }
        // These are assigned after the snapshot above, which must read the previous values.
        this.config = config
        this.overlaySecondaryColor = overlaySecondaryColor
        this.backgroundColor = backgroundColor
        this.enabled = enabled
        this.motion = motion
        this.hasOpaqueBase = hasOpaqueBase
    }
}
