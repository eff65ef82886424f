/*
 * Draws a blurred copy of a source's rendered content behind a view, then adds a tint, overlay
 * shader layers and an optional rounded stroke. On Android S and later with a hardware canvas it
 * either records the source's render node into a downsampled snapshot node and blurs it with a
 * RenderEffect (optionally gradient-masked), or draws pre-blurred content shared by a
 * VkBlurContentView. On older versions it blurs a captured window bitmap, and when no blur can be
 * produced it paints only the fallback layers. Attach-state, source and pre-draw listeners keep it
 * invalidated while active, updateEnabledState decides whether blur is active, and release is a
 * one-way shutdown.
 */
package com.vk.core.tool.view.vkblur

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewTreeObserver

import androidx.compose.foundation.j1_2
import androidx.core.graphics.withSave

import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface

import lego.screen.LegoScreenGate

import ui.common.canUseHardwareAcceleration
import ui.common.isAndroidSOrLater

/**
 * RenderNode and RenderEffect calls are reached only through runtime version checks or through
 * snapshotNode, which is null below S.
 */
@SuppressLint("NewApi")
internal class VkBlurDrawable(
    private val view: View
) : Drawable(),
    View.OnAttachStateChangeListener {

    /**
     * Null below S; drawBlurNode then returns early and renderBlurFallback would fail its
     * requireNotNull.
     */
    private val snapshotNode = if (isAndroidSOrLater()) {
        j1_2.a("BlurDrawable Snapshot")
    } else {
        null
    }
    private var gradientNode: RenderNode? = null
    private var blurredNode: RenderNode? = null
    /**
     * Drawable alpha in 0..255; pushed into layer, fallback and stroke paints by setAlpha and read
     * by drawTint and drawSnapshot at draw time.
     */
    private var alpha: Int = 0xFF
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
    }
    private val tintPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gradientPaint = Paint()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val bitmapRect = Rect()
    /**
     * DST_IN keeps the layer's existing pixels only where the drawn gradient is opaque;
     * renderMaskedNode uses it to fade the sharp snapshot out along the gradient.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    /**
     * Read once at construction; active starts from it and updateEnabledState can never turn blur
     * on when it is false.
     */
    private val supportsBlur = LegoScreenGate.isEnabled()
    private var enabled = true
    private var active = supportsBlur
    private var blurRadius = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Divisor for the snapshot size; computeDownsampleScale takes the larger of this and the
     * content view's own factor.
     */
    private var minScaleFactor = 2f
    private var source: BlurHost? = null
    /**
     * SharedSource selects drawSharedContent when the other isSharedSourceBlur conditions also
     * hold.
     */
    private var processingScope = VkMaterial.Config.ProcessingScope.Material
    private var gradientExtent = 1f
    private var scale = 1f
    private var gradientOffset = 0f
    private var useExactMask = false
    private var tintColor = Color.TRANSPARENT
    var surface: DesignBlurSurface? = null
        set(value) {
            field = value
            updateEnabledState()
        }
    private var cornerRadius = 0f
    private var flipVertically = false
    private var gradientDirection: GradientDirection? = null
    private var horizontal = false
    private var fallbackPaints: List<Paint>? = null
    private var layerPaints: List<Paint>? = null
    private var colorFilter: ColorFilter? = null
    private var released = false
    private var scaledWidth = 0
    private var scaledHeight = 0
    private var blurEffectFactory: GradientBlurEffect? = null
    private var cachedEffect: RenderEffect? = null
    /**
     * NaN is never equal to any radius, so the first obtainBlurEffect call after a reset always
     * builds a new effect.
     */
    private var cachedRadius = Float.NaN
    /**
     * Holds the last source-to-view matrix so pre-draw checks can tell whether the source moved
     * relative to this view.
     */
    private val viewPositionTracker = TransformTracker()
    private val invalidateAction: () -> Unit = {
        invalidateSelf()
    }
    /**
     * Always returns true from checkSourceGeometryChanged, so the frame is never cancelled.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        checkSourceGeometryChanged()
    }

    val isActive: Boolean
        get() = active

    init {
        view.addOnAttachStateChangeListener(this)
    }

    /**
     * With a null surface the comparison is null == false, which is false, so the drawable is
     * hidden by effects only when a surface is set and the current effects lack it.
     */
    private fun updateEnabledState() {
        val hiddenByEffects = LegoScreenGate.isLegoVisible(view.context) &&
            surface?.let { CurrentDesignEffects.effects.hasBlurSurface(it) } == false
        val shouldBeActive = supportsBlur && enabled && !hiddenByEffects
        if (active != shouldBeActive) {
            active = shouldBeActive
            // Listeners are always dropped first, so a true-to-true transition is impossible here
            // and re-registration never duplicates them.
            unregisterListeners()
            if (active) {
                registerListeners()
            } else {
                // Render nodes exist only on S and later, so their effects are cleared only there;
                // the effect cache is reset on every version.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    clearRenderEffects()
                }
                resetEffectCache()
            }
        }
        // Invalidates even when active did not change, since a surface or enabled change can still
        // alter what the caller expects to see.
        invalidateSelf()
    }

    /**
     * A layer without a shader becomes a transparent paint that draws nothing; a shader layer gets
     * white color carrying the drawable alpha, so the shader colors are modulated only by alpha.
     */
    private fun createLayerPaints(layers: List<OverlayShaderLayer>): List<Paint> {
        return layers.map { layer ->
            Paint().apply {
                shader = layer.shader
                if (layer.shader == null) {
                    color = Color.TRANSPARENT
                } else {
                    color = Color.WHITE
                    alpha = this@VkBlurDrawable.alpha
                }
                colorFilter = this@VkBlurDrawable.colorFilter
                applyBlendMode(layer.blendMode, this)
            }
        }
    }

    /**
     * ColorDodge maps to BlendMode on Q and later and to a SCREEN xfermode below Q; SourceOver
     * leaves the paint's default compositing.
     */
    private fun applyBlendMode(mode: VkMaterial.Config.OverlayBlendMode, paint: Paint) {
        when (mode) {
            VkMaterial.Config.OverlayBlendMode.ColorDodge -> {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    paint.blendMode = BlendMode.COLOR_DODGE
                } else {
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
                }
            }
            VkMaterial.Config.OverlayBlendMode.SourceOver -> Unit
        }
    }

    /**
     * Registers listeners that invalidate the blur on source changes and layout updates.
     */
    private fun registerListeners() {
        // Skipped while released, inactive or detached; onViewAttachedToWindow calls it again once
        // the view is in a window.
        if (released || !active || !view.isAttachedToWindow) return
        // Removing before adding keeps a single registration when this runs several times.
        source?.removeListener(invalidateAction)
        source?.addListener(invalidateAction)
        view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    private fun unregisterListeners() {
        source?.removeListener(invalidateAction)
        // A dead ViewTreeObserver throws on removal, so it is skipped when no longer alive.
        view.viewTreeObserver.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()

        if (width == 0 || height == 0) return

        // Software path: taken when blur is inactive, there is no source, or the canvas cannot use
        // hardware acceleration.
        if (!active || source == null || !canUseHardwareAcceleration(canvas)) {
            val activeSource = source
            // captureBlurredBitmap returns null on S and later, so there this path always ends in
            // the fallback layers.
            val snapshot = if (active && activeSource != null && blurRadius > 0f) {
                captureBlurredBitmap(activeSource)
            } else {
                null
            }
            if (snapshot != null) {
                // Layers with a custom blend mode must composite against the blur only, so an
                // offscreen layer is saved and restored in finally even if drawing throws.
                val customBlend = usesCustomBlend(layerPaints)
                val layerCount = if (customBlend) {
                    canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
                } else {
                    -1
                }
                try {
                    drawSnapshot(canvas, width, height, snapshot.first, snapshot.second)
                    drawTint(canvas, width, height)
                    drawPaints(canvas, width, height, layerPaints)
                } finally {
                    if (customBlend) canvas.restoreToCount(layerCount)
                }
            } else {
                drawLayers(canvas, width, height, fallbackPaints)
            }
        } else {
            val customBlend = usesCustomBlend(layerPaints)
            val layerCount = if (customBlend) {
                canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            } else {
                -1
            }
            try {
                if (isSharedSourceBlur()) {
                    drawSharedContent(canvas, width, height)
                } else {
                    drawBlurNode(canvas, width, height)
                }
                drawTint(canvas, width, height)
                drawPaints(canvas, width, height, layerPaints)
            } finally {
                if (customBlend) canvas.restoreToCount(layerCount)
            }
        }

        // The stroke is inset by half its width so it stays inside the bounds; for width 4 and
        // corner radius 12 the rect is (2, 2, w-2, h-2) with radius 10.
        if (strokePaint.strokeWidth > 0f) {
            val inset = strokePaint.strokeWidth / 2f
            canvas.drawRoundRect(
                inset,
                inset,
                width - inset,
                height - inset,
                (cornerRadius - inset).coerceAtLeast(0f),
                (cornerRadius - inset).coerceAtLeast(0f),
                strokePaint
            )
        }
    }

    private fun drawTint(canvas: Canvas, width: Int, height: Int) {
        // Scales the tint's own alpha by the drawable alpha with integer math: tint alpha 128 and
        // drawable alpha 128 give 16384 / 255 = 64.
        val tintAlpha = Color.alpha(tintColor) * alpha / 255
        if (tintAlpha == 0) return
        tintPaint.color = tintColor
        tintPaint.alpha = tintAlpha
        tintPaint.colorFilter = colorFilter
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, tintPaint)
    }

    private fun drawLayers(canvas: Canvas, width: Int, height: Int, paints: List<Paint>?) {
        if (paints.isNullOrEmpty()) return
        val customBlend = usesCustomBlend(paints)
        val layerCount = if (customBlend) {
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        } else {
            -1
        }
        try {
            drawPaints(canvas, width, height, paints)
        } finally {
            if (customBlend) canvas.restoreToCount(layerCount)
        }
    }

    private fun drawPaints(canvas: Canvas, width: Int, height: Int, paints: List<Paint>?) {
        paints?.forEach { paint ->
            canvas.drawRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                cornerRadius,
                cornerRadius,
                paint
            )
        }
    }

    /**
     * Xfermodes count on every version, while Paint.blendMode is only read on Q and later where
     * the getter exists.
     */
    private fun usesCustomBlend(paints: List<Paint>?): Boolean {
        if (paints.isNullOrEmpty()) return false
        if (paints.any { it.xfermode != null }) return true
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
            paints.any { it.blendMode != null }
    }

    /**
     * Handles pre-draw callbacks to invalidate when the source moves relative to this view.
     */
    private fun checkSourceGeometryChanged(): Boolean {
        source?.takeIf { canDrawBlur() }?.run {
            viewPositionTracker.computeMatrix(this.view, this@VkBlurDrawable.view)
            if (viewPositionTracker.hasChanged()) {
                viewPositionTracker.snapshot()
                invalidateSelf()
            }
        }
        return true
    }

    private fun drawSharedContent(canvas: Canvas, width: Int, height: Int) {
        // Only a VkBlurContentView source can provide shared blurred content; anything else draws
        // nothing here.
        val contentView = source?.view as? VkBlurContentView ?: return
        if (blurRadius <= 0f || contentView.width <= 0 || contentView.height <= 0) return

        val matrix = viewPositionTracker.computeMatrix(contentView, view)
        viewPositionTracker.snapshot()

        // The content view blurs once at the downsampled scale, and the scale factors below
        // stretch that node back to the content view's full size, e.g. 1080 px wide content with a
        // 540 px result gives scaleX 2.
        val blurred = contentView.obtainBlurredContent(blurRadius, computeDownsampleScale())
        val scaleX = contentView.width.toFloat() / blurred.getScaledWidth().toFloat()
        val scaleY = contentView.height.toFloat() / blurred.getScaledHeight().toFloat()

        // Clipped to this drawable's bounds, then mapped from source coordinates into this view
        // before drawing the shared node.
        canvas.withSave {
            clipRect(0f, 0f, width.toFloat(), height.toFloat())
            concat(matrix)
            scale(scaleX, scaleY)
            drawRenderNode(blurred.getRenderNode())
        }
    }

    /**
     * Gradient masking is not supported by the shared path, so any gradient direction forces
     * drawBlurNode instead.
     */
    private fun isSharedSourceBlur(): Boolean {
        return processingScope == VkMaterial.Config.ProcessingScope.SharedSource &&
            source?.view is VkBlurContentView &&
            gradientDirection == null &&
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
    }

    /**
     * Records the source node into a downsampled snapshot, blurs it and draws it scaled back up to
     * the bounds.
     */
    private fun drawBlurNode(canvas: Canvas, width: Int, height: Int) {
        val snapshot = snapshotNode ?: return
        val source = source ?: return
        if (blurRadius <= 0f) return

        // Snapshotting right after computing marks this matrix as seen, so the next pre-draw check
        // does not invalidate again for the same position.
        val matrix = viewPositionTracker.computeMatrix(source.view, view)
        viewPositionTracker.snapshot()

        // Example: width 300 with downsample scale 2 gives 150; a 1 px bounds gives 0, raised to 1
        // so the node never has zero size.
        scaledWidth = (width / computeDownsampleScale()).toInt().coerceAtLeast(1)
        scaledHeight = (height / computeDownsampleScale()).toInt().coerceAtLeast(1)

        val sx = scaledWidth.toFloat() / width.toFloat()
        val sy = scaledHeight.toFloat() / height.toFloat()
        snapshot.setPosition(0, 0, scaledWidth, scaledHeight)
        val snapshotCanvas = snapshot.beginRecording()
        try {
            // Fills the background first so transparent areas of the source blur against the
            // source's background color.
            snapshotCanvas.drawColor(source.backgroundColor)
            // Canvas transforms apply to drawn content in reverse order: source content is mapped
            // by the matrix, shifted by the offsets, then shrunk to the snapshot size.
            snapshotCanvas.scale(sx, sy)
            snapshotCanvas.translate(offsetX, offsetY)
            snapshotCanvas.concat(matrix)
            snapshotCanvas.drawRenderNode(source.renderNode)
        } finally {
            snapshot.endRecording()
        }

        // The radius is expressed in snapshot pixels: radius 20 with width 300 and scaledWidth 150
        // gives 20 / 2 = 10, never below 1.
        val effectiveRadius = (blurRadius / (width.toFloat() / scaledWidth.toFloat())).coerceAtLeast(1f)
        // No gradient uses a plain blur; a gradient on Tiramisu and later uses a single masked
        // RenderEffect; older versions build the mask from separate nodes.
        val renderedSnapshot = if (gradientDirection == null) {
            snapshot.apply {
                setRenderEffect(obtainBlurEffect(effectiveRadius))
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            snapshot.apply {
                setRenderEffect(createMaskedBlurEffect(effectiveRadius))
            }
        } else {
            renderBlurFallback(effectiveRadius)
        }

        // Optionally flips around the horizontal axis, then scales the snapshot back up to the
        // drawable's size.
        canvas.withSave {
            if (flipVertically) {
                translate(0f, height.toFloat())
                scale(1f, -1f)
            }
            scale(
                width.toFloat() / scaledWidth.toFloat(),
                height.toFloat() / scaledHeight.toFloat()
            )
            drawRenderNode(renderedSnapshot)
        }
    }

    private fun renderBlurFallback(radius: Float): RenderNode {
        // The snapshot's effect is cleared so it stays sharp and can serve both as the blur input
        // and as the masked overlay.
        val snapshot = requireNotNull(snapshotNode)
        snapshot.setRenderEffect(null)
        val blurred = renderBlurredNode(snapshot, radius)
        return renderMaskedNode(snapshot, blurred)
    }

    private fun renderBlurredNode(snapshot: RenderNode, radius: Float): RenderNode {
        // Created lazily and reused across frames until released.
        val blurred = blurredNode ?: j1_2.a("BlurDrawable Blurred").also { blurredNode = it }
        blurred.setPosition(0, 0, scaledWidth, scaledHeight)
        val blurredCanvas = blurred.beginRecording()
        try {
            blurredCanvas.drawRenderNode(snapshot)
        } finally {
            blurred.endRecording()
        }
        blurred.setRenderEffect(obtainBlurEffect(radius))
        return blurred
    }

    private fun renderMaskedNode(snapshot: RenderNode, blurred: RenderNode): RenderNode {
        // Composites the blurred node at the bottom and, in a saved layer, the sharp snapshot cut
        // by a black-to-transparent gradient, so the snapshot is sharp where the gradient is
        // opaque and fades into the blur.
        val gradient = gradientNode ?: j1_2.a("BlurDrawable Gradient").also { gradientNode = it }
        val gradientMask = computeGradientRect(scaledWidth.toFloat(), scaledHeight.toFloat())
        gradient.setPosition(0, 0, scaledWidth, scaledHeight)
        val gradientCanvas = gradient.beginRecording()
        try {
            gradientCanvas.drawRenderNode(blurred)
            val layerCount = gradientCanvas.saveLayer(0f, 0f, scaledWidth.toFloat(), scaledHeight.toFloat(), null)
            gradientCanvas.drawRenderNode(snapshot)
            // The gradient runs between the distances from computeGradientRect; CLAMP keeps it
            // fully black before the start and fully transparent past the end.
            gradientPaint.shader = LinearGradient(
                gradientMask.startX,
                gradientMask.startY,
                gradientMask.endX,
                gradientMask.endY,
                Color.BLACK,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP
            )
            gradientPaint.xfermode = clearXfermode
            gradientCanvas.drawRect(0f, 0f, scaledWidth.toFloat(), scaledHeight.toFloat(), gradientPaint)
            // Restoring the layer composites the masked sharp snapshot over the blurred one.
            gradientCanvas.restoreToCount(layerCount)
        } finally {
            gradient.endRecording()
        }
        gradient.setRenderEffect(null)
        return gradient
    }

    /**
     * Draws the pre-S blurred bitmap stretched to the source frame's on-screen size and mapped
     * into this view through the tracker matrix.
     */
    private fun drawSnapshot(
        canvas: Canvas,
        width: Int,
        height: Int,
        bitmap: Bitmap,
        boundsOnScreen: RawWindowFrame
    ) {
        val source = source ?: return
        val transformation = viewPositionTracker.computeMatrix(source.view, view)
        viewPositionTracker.snapshot()
        bitmapPaint.alpha = alpha
        bitmapPaint.colorFilter = colorFilter
        canvas.withSave {
            clipRect(0f, 0f, width.toFloat(), height.toFloat())
            concat(transformation)
            bitmapRect.set(0, 0, boundsOnScreen.boundsOnScreen.width(), boundsOnScreen.boundsOnScreen.height())
            drawBitmap(bitmap, null, bitmapRect, bitmapPaint)
        }
    }

    private fun captureBlurredBitmap(source: BlurHost): Pair<Bitmap, RawWindowFrame>? {
        // Bitmap capture is only used below S; on S and later it always returns null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) return null
        val rawWindowFrame = source.getFrame() ?: return null
        val context = source.context2 ?: return null
        // The sigma from BlurMath is quartered and clamped to 0..25 before being handed to
        // StaticBlurRenderer.
        val blurScale = (BlurMath.computeBlurSigma(blurRadius, 1f) * 0.25f)
            .coerceIn(0f, 25f)
        // The lambda calls invalidateSelf, so the renderer can request a redraw of this drawable.
        val blurred = StaticBlurRenderer.getBlurredBitmap(context, rawWindowFrame.bitmap, blurScale) {
            invalidateSelf()
        }
        return blurred?.let { it to rawWindowFrame }
    }

    private companion object;

    /**
     * Builds the single-pass gradient blur for Tiramisu and later, with the ramp scaled relative
     * to the gradient extent.
     */
    private fun createMaskedBlurEffect(sigma: Float): RenderEffect {
        val reverse = isGradientReversed()
        // Extent is kept at least one snapshot pixel: with scaledHeight 200 the floor is 0.005, so
        // extent 0.5 stays 0.5 and rampScale becomes scale / 0.5.
        val snapshotExtent = (if (horizontal) scaledWidth else scaledHeight)
            .coerceAtLeast(1)
            .let { 1f / it.toFloat() }
            .let { minRelativeExtent ->
                gradientExtent.coerceAtLeast(minRelativeExtent)
            }
        // Reused until clearBlurHelper drops it when extent, orientation or the effect cache
        // change.
        val factory = blurEffectFactory
            ?: GradientBlurEffect(2f).also { blurEffectFactory = it }

        return factory.buildRenderEffect(
            sigmaPx = sigma,
            width = scaledWidth.toFloat(),
            height = scaledHeight.toFloat(),
            flipGradient = reverse,
            horizontalGradient = horizontal,
            rampScale = scale / snapshotExtent,
            rampOffset = gradientOffset
        )
    }

    /**
     * Returns gradient start and end in snapshot pixels along the chosen axis.
     */
    private fun computeGradientRect(width: Float, height: Float): GradientMask {
        val total = if (horizontal) width else height
        val extentPx = (total * gradientExtent).coerceAtLeast(1f)
        val safeScale = scale
        val safeOffset = gradientOffset
        val useExactMask = useExactMask
        // Example, vertical, height 200, extent 0.5, scale 1, no exact mask: extentPx 100, start
        // 0, end 0.45, giving distances 0 and 45.
        val start = if (useExactMask) {
            (-safeOffset / safeScale).coerceIn(0f, 1f)
        } else {
            0f
        }
        val end = if (useExactMask) {
            ((1f - safeOffset) / safeScale).coerceIn(start, 1f)
        } else {
            (0.45f / safeScale).coerceIn(0.05f, 1f)
        }
        val reverse = isGradientReversed()
        // Reversed, the gradient region is pinned to the far edge: in the same example the base is
        // 100, start becomes 200 and end 155.
        val baseOffset = if (reverse) total - extentPx else 0f

        val startDistance = baseOffset + if (reverse) extentPx * (1f - start) else extentPx * start
        val endDistance = baseOffset + if (reverse) extentPx * (1f - end) else extentPx * end

        return if (horizontal) {
            GradientMask(startDistance, 0f, endDistance, 0f)
        } else {
            GradientMask(0f, startDistance, 0f, endDistance)
        }
    }

    /**
     * Tint and bitmap paints pick the alpha up at draw time, so only the stored paints are updated
     * here.
     */
    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        layerPaints?.forEach { it.alpha = alpha }
        fallbackPaints?.forEach { it.alpha = alpha }
        strokePaint.alpha = alpha
        // RenderNode alpha is in 0..1, so the 0..255 value is divided by 255.
        snapshotNode?.setAlpha(alpha / 255f)
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
        layerPaints?.forEach { it.colorFilter = colorFilter }
        fallbackPaints?.forEach { it.colorFilter = colorFilter }
        strokePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Always translucent because the blur and tint are partially transparent by design.
     */
    @Deprecated(message = "Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Scale divides the gradient positions in computeGradientRect and feeds rampScale; offset
     * shifts them; exact mask selects the bounded start/end formula.
     */
    fun setMaskParams(scale: Float, offset: Float = 0f, useExactMask: Boolean = false) {
        this.scale = scale
        this.gradientOffset = offset
        this.useExactMask = useExactMask
        invalidateSelf()
    }

    fun setStroke(width: Float, color: Int) {
        strokePaint.color = color
        strokePaint.strokeWidth = width
        invalidateSelf()
    }

    fun setTintColor(color: Int) {
        tintColor = color
        invalidateSelf()
    }

    fun setBlurEnabled(enabled: Boolean) {
        this.enabled = enabled
        updateEnabledState()
    }

    fun setBlurRadius(radius: Float) {
        this.blurRadius = radius
        invalidateSelf()
    }

    /**
     * Also resets the mask offset to 0 and exact masking to false through the defaults.
     */
    fun setScaleFactor(scaleFactor: Float) {
        setMaskParams(scaleFactor)
    }

    /**
     * A new wrapper is attached only if it is a different instance and either the current source
     * lacks blur or it wraps a different view; a new wrapper around the same blur-ready view is
     * ignored.
     */
    fun setSource(renderNodeSource: BlurSource) {
        val source = renderNodeSource.toInternalBlurSource()
        if (this.source !== source && (this.source?.isBlurAvailable != true || this.source?.view !== source.view)) {
            attachSource(source)
        }
    }

    @Deprecated("Use setSource instead")
    fun setSourceView(view: VkBlurContentView?) {
        if (view != null) {
            setSource(view)
            return
        }
        clearSource()
    }

    /**
     * No-op after release or for the same instance; listeners move to the new source and the
     * tracker is cleared so the first draw sets a fresh baseline.
     */
    fun attachSource(
        source: BlurHost?
    ) {
        if (released) {
            return
        }
        if (this.source === source) {
            return
        }
        unregisterListeners()
        this.source = source
        viewPositionTracker.clearDirty()
        registerListeners()
        invalidateSelf()
    }

    @Deprecated("Use setSource instead")
    fun attachSourceView(view: VkBlurContentView) {
        setSource(view)
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidateSelf()
    }

    /**
     * Null clears the fallback layers, so the fallback path then draws nothing but the stroke.
     */
    fun setFallbackLayers(layers: List<OverlayShaderLayer>?) {
        fallbackPaints = layers?.let(::createLayerPaints)
        invalidateSelf()
    }

    fun setFallbackShader(shader: Shader?) {
        setFallbackLayers(shader?.let { listOf(OverlayShaderLayer(shader = it)) })
    }

    fun setFlipVertically(flipVertically: Boolean) {
        this.flipVertically = flipVertically
        invalidateSelf()
    }

    fun setGradientDirection(gradientDirection: GradientDirection?) {
        this.gradientDirection = gradientDirection
        invalidateSelf()
    }

    /**
     * Extent is baked into the cached gradient effect factory, so it is dropped here.
     */
    fun setGradientExtent(extent: Float) {
        gradientExtent = extent
        clearBlurHelper()
        invalidateSelf()
    }

    fun setHorizontal(horizontal: Boolean) {
        this.horizontal = horizontal
        clearBlurHelper()
        invalidateSelf()
    }

    /**
     * Equal colors at both ends make the gradient a solid fill; null becomes transparent. Both
     * primary and fallback layers receive it.
     */
    fun setGradientColor(color: Int?) {
        val color = color ?: Color.TRANSPARENT
        val shader = LinearGradient(
            0f,
            0f,
            0f,
            1f,
            color,
            color,
            Shader.TileMode.CLAMP
        )
        setPrimaryLayers(listOf(OverlayShaderLayer(shader = shader)))
        setFallbackLayers(listOf(OverlayShaderLayer(shader = shader)))
    }

    fun setPrimaryLayers(layers: List<OverlayShaderLayer>?) {
        layerPaints = layers?.let(::createLayerPaints)
        invalidateSelf()
    }

    fun setPrimaryShader(shader: Shader?) {
        setPrimaryLayers(shader?.let { listOf(OverlayShaderLayer(shader = it)) })
    }

    fun setProcessingScope(processingScope: VkMaterial.Config.ProcessingScope) {
        this.processingScope = processingScope
        invalidateSelf()
    }

    fun setOffsetX(x: Float) {
        offsetX = x
        invalidateSelf()
    }

    fun setOffsetY(y: Float) {
        offsetY = y
        invalidateSelf()
    }

    /**
     * Values below the content view's own factor have no effect, since computeDownsampleScale
     * takes the maximum.
     */
    fun setDownsampleFactor(value: Float) {
        minScaleFactor = value
        invalidateSelf()
    }

    /**
     * Removes the registered source to detach the recipient from the blur operation.
     */
    fun clearSource() {
        attachSource(
            null
        )
    }

    /**
     * One-way: later attachSource and registerListeners calls return early, and the host callback
     * is cleared so invalidations stop.
     */
    fun release() {
        if (released) {
            return
        }
        released = true
        unregisterListeners()
        view.removeOnAttachStateChangeListener(this)
        callback = null
        source = null
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            clearRenderEffects()
        }
        resetEffectCache()
        viewPositionTracker.clearDirty()
    }

    /**
     * Drops both effects and recorded display lists so the nodes hold no content until recorded
     * again.
     */
    private fun clearRenderEffects() {
        snapshotNode?.setRenderEffect(null)
        snapshotNode?.discardDisplayList()
        gradientNode?.setRenderEffect(null)
        gradientNode?.discardDisplayList()
        blurredNode?.setRenderEffect(null)
        blurredNode?.discardDisplayList()
    }

    /**
     * Example: minScaleFactor 2 with a content view whose factor is 4 gives 4; a source without a
     * VkBlurContentView gives max(2, 1) = 2.
     */
    private fun computeDownsampleScale(): Float {
        val contentView = source?.view as? VkBlurContentView
        return maxOf(minScaleFactor, contentView?.minScaleFactor ?: 1f)
    }

    private fun canDrawBlur(): Boolean {
        if (!active) return false
        if (!view.isShown) return false
        if (blurRadius <= 0f) return false
        if (source == null) return false
        // Below S a blur also needs a captured frame from the source.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S || source?.getFrame() != null
    }

    private fun obtainBlurEffect(radius: Float): RenderEffect {
        // On exactly S a new effect is built every call; other versions reuse the cached one while
        // the radius is exactly equal.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.S) {
            return RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.MIRROR)
        }
        return cachedEffect?.takeIf { cachedRadius == radius }
            ?: RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.MIRROR).also {
                cachedEffect = it
                cachedRadius = radius
            }
    }

    /**
     * BottomTop reverses, and a horizontal gradient in RTL reverses again, so BottomTop in RTL
     * horizontal cancels out.
     */
    private fun isGradientReversed(): Boolean {
        return (gradientDirection == GradientDirection.BottomTop) xor
            (horizontal && view.layoutDirection == View.LAYOUT_DIRECTION_RTL)
    }

    private fun resetEffectCache() {
        cachedEffect = null
        cachedRadius = Float.NaN
        clearBlurHelper()
    }

    private fun clearBlurHelper() {
        blurEffectFactory = null
    }

    /**
     * Registration still checks active and released, so attaching an inactive or released drawable
     * registers nothing.
     */
    override fun onViewAttachedToWindow(view: View) {
        registerListeners()
    }

    override fun onViewDetachedFromWindow(view: View) {
        // Detaching drops listeners, node content and cached effects; the next draw after
        // reattaching rebuilds them and sets a fresh tracker baseline.
        unregisterListeners()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            clearRenderEffects()
        }
        resetEffectCache()
        viewPositionTracker.clearDirty()
    }
}
