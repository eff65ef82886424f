/*
 * Draws a blurred backdrop behind a modifier's content, with optional overlay layers, a
 * directional (progressive) blur and an optional second blur applied over the finished result.
 * Source pixels come from a GraphicsLayerBlurSource. On API 31+ they are recorded at half
 * resolution into a GraphicsLayer that carries a RenderEffect. Below API 31 a bitmap from
 * StaticBlurRenderer is drawn instead, unless the source reports it is already blurred. onAttach
 * creates the recording layer and subscribes to source invalidations, update copies new element
 * values, onGloballyPositioned tracks position and draw composes everything. A dirty flag and
 * cached recording inputs decide when the layer is re-recorded, while render effects are cached by
 * radius and ramp parameters.
 */
package backdropblur

import android.graphics.Bitmap
import android.os.Build
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireGraphicsContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import app.compose.defaults.BlurDefaults
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.tool.view.vkblur.GradientDirection
import com.vk.core.tool.view.vkblur.GradientBlurEffect
import com.vk.core.tool.view.vkblur.StaticBlurRenderer

/**
 * [Modifier.Node], рисующий размытый фон (в том числе progressive blur) через [GraphicsLayer]
 * с `RenderEffect`; на API ниже 31 использует заранее размытый bitmap.
 */
internal class ProgressiveBlurNode(
    state: GraphicsLayerBlurSource,
    radius: Dp,
    enabled: Boolean,
    gradientDirection: GradientDirection?,
    overlays: BackdropBlurOverlays,
    blurBottomExtension: Dp,
    overlayBottomExtension: Dp,
    outputBlurRadiusDp: (() -> Float)?,
    outputBlurShape: Shape?,
    progressiveBlurForDrawing: ((Float) -> BackdropProgressiveBlur?)?,
) : Modifier.Node(),
    GlobalPositionAwareModifierNode,
    DrawModifierNode {

    /**
     * Constructor values are copied into mutable fields so that update can replace them without
     * recreating the node.
     */
    private var state: GraphicsLayerBlurSource = state
    private var radiusDp: Dp = radius
    private var enabled: Boolean = enabled
    private var direction: GradientDirection? = gradientDirection
    private var overlays: BackdropBlurOverlays = overlays
    private var blurBottomExtension: Dp = blurBottomExtension
    private var overlayBottomExtension: Dp = overlayBottomExtension
    private var outputBlurRadiusDp: (() -> Float)? = outputBlurRadiusDp
    private var outputBlurShape: Shape? = outputBlurShape
    private var progressiveBlurForDrawing: ((Float) -> BackdropProgressiveBlur?)? = progressiveBlurForDrawing

    private var positionInRoot: Offset = Offset.Zero
    /**
     * Holds the node's position on screen, not a size. drawCompatBlur subtracts it from
     * state.offsetValue whenever the source supplies one, instead of using positionInRoot.
     */
    private var coordinatesSize: Offset = Offset.Zero

    /**
     * Forces the next updateRecordedLayer call to re-record even if every cached input matches. It
     * is set on attach, when the state instance changes, when the observed state changes and on
     * each source invalidation.
     */
    private var dirty: Boolean = true
    /**
     * These hold the inputs of the last recording, and updateRecordedLayer compares them to skip
     * work. draw also reuses density, fontScale and layoutDirection, so outputRadiusPx stays 0
     * until a first recording has set density.
     */
    private var lastSize: IntSize = IntSize.Zero
    private var lastOffset: Offset = Offset.Zero
    private var lastScale: Offset = Offset.Zero
    private var lastColor: Color = Color.Unspecified
    private var density: Float = 0f
    private var fontScale: Float = 0f
    private var layoutDirection: LayoutDirection? = null
    /**
     * blurLayer is created lazily for the synthetic ramp path and progressiveLayer for the output
     * blur. drawLayer is created in onAttach and receives the recorded source. All three are
     * released in onDetach.
     */
    private var blurLayer: GraphicsLayer? = null
    private var progressiveLayer: GraphicsLayer? = null
    private var drawLayer: GraphicsLayer? = null

    /**
     * A radius of -1 never equals a real scaled radius, which is at least 1, so the first call
     * always builds an effect.
     */
    private var blurEffect: RenderEffect? = null
    private var blurEffectRadius: Float = -1f
    /**
     * Cache keys for rampEffect. obtainRampEffect rebuilds the effect only when radius, flip,
     * size, rampScale or rampOffset differ.
     */
    private var rampEffect: RenderEffect? = null
    private var rampParams: GradientBlurEffect? = null
    private var lastRadius: Float = -1f
    private var lastWidth: Float = -1f
    private var lastHeight: Float = -1f
    private var lastRampScale: Float = 1f
    private var rampOffset: Float = 0f
    private var rampFlip: Boolean = false
    /**
     * Despite its name, this stores the output blur radius that progressiveEffect was built for.
     * Its -1 start ensures the effect is created on first use.
     */
    private var lastDensity: Float = -1f
    private var progressiveEffect: RenderEffect? = null

    /**
     * Checked by invalidateNode, so a callback from StaticBlurRenderer after detach does not
     * invalidate a detached node.
     */
    private var attached: Boolean = false
    private var observedState: GraphicsLayerBlurSource? = null

    /**
     * A single function instance is kept so that removeInvalidateListener receives the same object
     * that addInvalidateListener was given.
     */
    private val invalidateCallback: () -> Unit = ::markDirty

    private fun markDirty() {
        dirty = true
        invalidateDraw()
    }

    /**
     * Returns null when the source has no blurSource or context, which sends drawBlurredContent to
     * the overlay-only fallback. The sigma is a quarter of BlurDefaults.blurSigma, clamped to
     * 0..25. For example, a blurSigma of 40 gives 10, and 120 gives 30, which becomes 25.
     */
    private fun renderBlurBitmap(radiusPx: Float): Bitmap? {
        val s = state.blurSource ?: return null
        val ctx = state.context ?: return null
        val sigma = (BlurDefaults.blurSigma(radiusPx) * 0.25f).coerceIn(0f, 25f)
        return StaticBlurRenderer.getBlurredBitmap(ctx, s.bitmap, sigma, ::invalidateNode)
    }

    private fun invalidateNode() {
        if (!attached) return
        invalidateDraw()
    }

    /**
     * attached must be true before updateObservedState runs, because that method subscribes only
     * while attached and enabled.
     */
    override fun onAttach() {
        attached = true
        dirty = true
        val graphicsContext = requireGraphicsContext()
        drawLayer = graphicsContext.createGraphicsLayer()
        updateObservedState()
    }

    /**
     * attached is cleared first so that updateObservedState unsubscribes. The layers are nulled
     * after release so that getBlurLayer and getProgressiveLayer create fresh ones after a later
     * attach.
     */
    override fun onDetach() {
        attached = false
        updateObservedState()

        val graphicsContext = requireGraphicsContext()
        drawLayer?.let { graphicsContext.releaseGraphicsLayer(it) }
        blurLayer?.let { graphicsContext.releaseGraphicsLayer(it) }
        progressiveLayer?.let { graphicsContext.releaseGraphicsLayer(it) }
        drawLayer = null
        blurLayer = null
        progressiveLayer = null
    }

    /**
     * This only invalidates draw and does not set dirty. A moved node changes the offset passed to
     * updateRecordedLayer, which already misses its cache and re-records.
     */
    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        val pos = coordinates.positionInRoot()
        val size = coordinates.positionOnScreen()
        if (positionInRoot == pos && coordinatesSize == size) return
        positionInRoot = pos
        coordinatesSize = size
        invalidateDraw()
    }

    /**
     * A new state instance marks the recording dirty. updateObservedState runs after enabled is
     * assigned, so the subscription follows both the new state and the new enabled flag.
     */
    fun update(element: BackdropBlurElement) {
        if (state !== element.state) {
            state = element.state
            dirty = true
        }
        radiusDp = element.radius
        enabled = element.enabled
        updateObservedState()
        direction = element.gradientDirection
        overlays = element.overlays
        blurBottomExtension = element.blurBottomExtension
        overlayBottomExtension = element.overlayBottomExtension
        outputBlurRadiusDp = element.outputBlurRadiusDp
        outputBlurShape = element.outputBlurShape
        progressiveBlurForDrawing = element.progressiveBlurForDrawing
        invalidateDraw()
    }

    /**
     * When disabled, or when the source cannot draw blur, only the fallback overlays are drawn
     * under the content. Negative extensions are clamped to 0. For example, a height of 100px with
     * a 20dp blurBottomExtension at density 2 gives a blurDrawHeight of 140.
     */
    override fun ContentDrawScope.draw() {
        if (!enabled || !state.canDrawBlur()) {
            drawOverlays(this, size.width, size.height + overlayBottomExtension.toPx().coerceAtLeast(0f))
            drawContent()
            return
        }
        val radiusPx = radiusDp.toPx()
        val width = size.width
        val blurDrawHeight = size.height + blurBottomExtension.toPx().coerceAtLeast(0f)
        // The progressive callback receives the blur height. Its radiusFraction, clamped to 0..1,
        // scales the radius: 30px with a fraction of 0.5 gives 15px, and no preview keeps the full
        // 30px.
        val progressivePreview = progressiveBlurForDrawing?.invoke(blurDrawHeight)
        val previewRadiusPx = radiusPx * (progressivePreview?.radiusFraction ?: 1f).coerceIn(0f, 1f)
        val height = size.height + overlayBottomExtension.toPx().coerceAtLeast(0f)
        // The dp value is converted with the cached density field from the last recording, not
        // with the scope's density.
        val outputRadiusPx = ((outputBlurRadiusDp?.invoke() ?: 0f) * density)
        // The output blur needs RenderEffect on a layer, so it is used only on API 31+ with a
        // positive radius. In every other case the blurred content is drawn directly.
        val drawLayerForBlur = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && outputRadiusPx > 0f) {
            getProgressiveLayer()
        } else {
            null
        }
        if (drawLayerForBlur != null) {
            // The blurred backdrop and overlays are first recorded into progressiveLayer. The
            // layer is sized to the taller of the two heights and kept at least 1x1, so that its
            // own BlurEffect can blur the whole composed result.
            drawLayerForBlur.record(
                density = Density(density, fontScale),
                layoutDirection = layoutDirection,
                size = IntSize(width.toInt().coerceAtLeast(1), maxOf(blurDrawHeight, height).toInt().coerceAtLeast(1)),
            ) {
                drawBlurredContent(this, previewRadiusPx, drawLayer, width, blurDrawHeight, height, progressivePreview)
            }
            // The Decal BlurEffect is rebuilt only when the output radius changes, and the cached
            // instance is reused otherwise.
            if (lastDensity != outputRadiusPx) {
                lastDensity = outputRadiusPx
                progressiveEffect = BlurEffect(outputRadiusPx, outputRadiusPx, TileMode.Decal)
            }
            drawLayerForBlur.renderEffect = progressiveEffect
            val outputShape = outputBlurShape
            val outline = outputShape?.createOutline(size, layoutDirection, this)
            if (outline == null) {
                this.drawLayer(drawLayerForBlur)
            } else {
                val outlineClip = Path().also { clipPath -> clipPath.addOutline(outline) }
                clipPath(outlineClip) { this@draw.drawLayer(drawLayerForBlur) }
            }
        } else {
            drawBlurredContent(this, previewRadiusPx, drawLayer, width, blurDrawHeight, height, progressivePreview)
        }
        drawContent()
    }

    /**
     * Both branches below do the same work, and the second one runs inside a clip to
     * outputBlurShape's outline. A return inside the inline clipPath lambda leaves this method.
     */
    private fun drawBlurredContent(
        scope: DrawScope,
        radiusPx: Float,
        recordedLayer: GraphicsLayer?,
        width: Float,
        blurDrawHeight: Float,
        height: Float,
        progressivePreview: BackdropProgressiveBlur?,
    ) {
        val outputShape = outputBlurShape
        val outline = outputShape?.createOutline(scope.size, scope.layoutDirection, scope)
        if (outline == null) {
            val compatBitmap = if (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                !state.alreadyBlurred
            ) {
                renderBlurBitmap(radiusPx)
            } else {
                null
            }
            // Falls back to overlays alone when there is no static bitmap below API 31, when the
            // radius is not positive, or when no recorded layer exists.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !state.alreadyBlurred && compatBitmap == null) ||
                radiusPx <= 0f || recordedLayer == null
            ) {
                drawOverlays(scope, width, height)
                return
            }
            val overlayLayers = overlays.resolvedLayers
            // Оверлеи с режимом смешивания, отличным от SourceOver, рисуются в отдельном слое
            val needsIsolation = overlayLayers?.any { spec -> spec.blendMode != VkMaterial.Config.OverlayBlendMode.SourceOver } == true
            // saveLayer confines the blur and overlays to an offscreen buffer, so non-SourceOver
            // blend modes combine only with the blur drawn inside it. The finally block keeps save
            // and restore balanced even if drawing throws.
            if (needsIsolation) {
                scope.drawContext.canvas.saveLayer(Rect(0f, 0f, width, maxOf(blurDrawHeight, height)), Paint())
            }
            try {
                drawCompatBlur(scope, radiusPx, recordedLayer, width, blurDrawHeight, progressivePreview, compatBitmap)
                if (overlayLayers != null) {
                    drawLayersWithBlur(scope, overlayLayers, width, height)
                }
            } finally {
                if (needsIsolation) scope.drawContext.canvas.restore()
            }
            return
        }
        // Same sequence as above, but clipped to the outline of outputBlurShape.
        val clipPath = Path().also { path -> path.addOutline(outline) }
        scope.clipPath(clipPath) {
            val compatBitmap = if (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                !state.alreadyBlurred
            ) {
                renderBlurBitmap(radiusPx)
            } else {
                null
            }
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !state.alreadyBlurred && compatBitmap == null) ||
                radiusPx <= 0f || recordedLayer == null
            ) {
                drawOverlays(scope, width, height)
                return
            }
            val overlayLayers = overlays.resolvedLayers
            val needsIsolation = overlayLayers?.any { spec -> spec.blendMode != VkMaterial.Config.OverlayBlendMode.SourceOver } == true
            if (needsIsolation) {
                scope.drawContext.canvas.saveLayer(Rect(0f, 0f, width, maxOf(blurDrawHeight, height)), Paint())
            }
            try {
                drawCompatBlur(scope, radiusPx, recordedLayer, width, blurDrawHeight, progressivePreview, compatBitmap)
                if (overlayLayers != null) {
                    drawLayersWithBlur(scope, overlayLayers, width, height)
                }
            } finally {
                if (needsIsolation) scope.drawContext.canvas.restore()
            }
        }
    }

    /**
     * The offset moves the source so that the part behind this node lands at the node's origin.
     * For example, with a source offset of (0,0) and the node at (0,300) in root, dy is -300 and
     * the source is drawn 300px higher. The code then picks the static bitmap, the already-blurred
     * source or the live recorded layer, in that order.
     */
    private fun drawCompatBlur(scope: DrawScope,
                               radiusPx: Float,
                               recordedLayer: GraphicsLayer,
                               width: Float,
                               blurDrawHeight: Float,
                               progressivePreview: BackdropProgressiveBlur?,
                               compatBitmap: Bitmap?) {
        val redirectOffset = state.offsetValue
        val dxInRoot = if (redirectOffset != null) {
            redirectOffset.x - coordinatesSize.x
        } else {
            state.offset.x - positionInRoot.x
        }
        val dyInRoot = if (redirectOffset != null) {
            redirectOffset.y - coordinatesSize.y
        } else {
            state.offset.y - positionInRoot.y
        }
        if (compatBitmap != null) {
            // The bitmap is non-null only when renderBlurBitmap found a blurSource during this
            // same draw. It is stretched to the source's on-screen bounds before clipping to the
            // blur area.
            val source = requireNotNull(state.blurSource)
            val sourceRect = source.boundsOnScreen
            scope.clipRect(0f, 0f, width, blurDrawHeight) {
                translate(dxInRoot, dyInRoot) {
                    drawImage(
                        image = compatBitmap.asImageBitmap(),
                        dstOffset = IntOffset.Zero,
                        dstSize = IntSize(sourceRect.width(), sourceRect.height()),
                    )
                }
            }
        } else if (state.alreadyBlurred) {
            scope.clipRect(0f, 0f, width, blurDrawHeight) {
                state.drawWithOffset(scope, dxInRoot, dyInRoot)
            }
        } else {
            drawCompatBlurredLayer(
                scope = scope,
                layer = recordedLayer,
                width = width,
                height = blurDrawHeight,
                radiusPx = radiusPx,
                offsetXPx = dxInRoot,
                offsetYPx = dyInRoot,
                progressivePreview = progressivePreview,
            )
        }
    }

    /**
     * Records at half resolution to reduce blur cost, then scales back up. For example, a width of
     * 301 gives effectWidth 150 and a scaleX of about 0.498, and height 100 gives 50 and 0.5. A
     * 20px radius then becomes about 9.97px, and the scaled radius never drops below 1.
     */
    private fun drawCompatBlurredLayer(
        scope: DrawScope,
        layer: GraphicsLayer,
        width: Float,
        height: Float,
        radiusPx: Float,
        offsetXPx: Float,
        offsetYPx: Float,
        progressivePreview: BackdropProgressiveBlur?,
    ) {
        if (width <= 0f || height <= 0f) return
        val effectWidth = (width / 2f).toInt().coerceAtLeast(1)
        val effectHeight = (height / 2f).toInt().coerceAtLeast(1)
        val effectScaleX = effectWidth.toFloat() / width
        val effectScaleY = effectHeight.toFloat() / height
        val scaledRadiusPx = (radiusPx * effectScaleX).coerceAtLeast(1f)
        val redirected = updateRecordedLayer(
            scope = scope,
            layer = layer,
            size = IntSize(effectWidth, effectHeight),
            offset = Offset(offsetXPx, offsetYPx),
            scale = Offset(effectScaleX, effectScaleY),
        )
        // With no direction, a uniform blur is applied. Below API 33 a direction is rendered by
        // drawBlurLayer, so the recorded layer gets no effect. On API 33+ obtainRampEffect
        // supplies a single progressive effect, flipped for BottomTop.
        val effectDirection = direction
        val directWithSyntheticRamp = effectDirection != null &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        val blurEffect = when {
            effectDirection == null -> obtainBlurEffect(scaledRadiusPx)
            directWithSyntheticRamp -> null
            else -> obtainRampEffect(
                radiusPx = scaledRadiusPx,
                flip = effectDirection == GradientDirection.BottomTop,
                width = effectWidth.toFloat(),
                height = effectHeight.toFloat(),
                rampScale = progressivePreview?.rampScale ?: 1f,
                rampOffset = progressivePreview?.rampOffset ?: 0f,
            )
        }
        layer.renderEffect = blurEffect

        scope.clipRect(0f, 0f, width, height) {
            // The inverse scale stretches the half-resolution layer back to full size. The clip
            // keeps the result within width by height.
            val inverseEffectScaleX = 1f / effectScaleX
            val inverseEffectScaleY = 1f / effectScaleY
            scale(inverseEffectScaleX, inverseEffectScaleY, Offset.Zero) {
                if (directWithSyntheticRamp) {
                    // redraw is computed before getBlurLayer runs in the argument list, so a
                    // missing blurLayer still counts as needing a redraw on the call that creates
                    // it.
                    val redraw = redirected || blurLayer == null
                    drawBlurLayer(
                        scope = scope,
                        blurLayer = layer,
                        blurredLayer = getBlurLayer(),
                        blurEffect = obtainBlurEffect(scaledRadiusPx),
                        flip = direction == GradientDirection.BottomTop,
                        width = effectWidth.toFloat(),
                        height = effectHeight.toFloat(),
                        ramp = progressivePreview?.takeIf { it.isProgressive },
                        recordContent = redraw,
                    )
                } else {
                    scope.drawLayer(layer)
                }
            }
        }
    }

    /**
     * The fallback draws fallbackLayers, while the blurred path draws resolvedLayers.
     */
    private fun drawOverlays(scope: DrawScope, width: Float, height: Float) {
        val overlayLayers = overlays.fallbackLayers
        if (overlayLayers != null) {
            drawOverlayLayers(scope, overlayLayers, width, height)
        }
    }

    /**
     * Returns true only when the layer was re-recorded, which tells the synthetic ramp path that
     * blurLayer content is stale. A successful recording clears dirty and stores every compared
     * input.
     */
    private fun updateRecordedLayer(
        scope: DrawScope,
        layer: GraphicsLayer,
        size: IntSize,
        offset: Offset,
        scale: Offset,
    ): Boolean {
        if (
            !dirty &&
            lastSize == size &&
            lastOffset == offset &&
            lastScale == scale &&
            lastColor == state.backgroundColor &&
            density == scope.density &&
            fontScale == scope.fontScale &&
            layoutDirection == scope.layoutDirection
        ) {
            return false
        }

        layer.record(scope, scope.layoutDirection, size) {
            recordBlurLayer(scale, offset, this)
        }
        lastSize = size
        lastOffset = offset
        lastScale = scale
        lastColor = state.backgroundColor
        density = scope.density
        fontScale = scope.fontScale
        layoutDirection = scope.layoutDirection
        dirty = false
        return true
    }

    /**
     * Fills the layer with the source's background color first, so areas the source leaves
     * uncovered get that color instead of staying transparent.
     */
    private fun recordBlurLayer(scale: Offset, offset: Offset, scope: DrawScope) {
        scope.drawRect(state.backgroundColor)
        val (sx, sy) = scale
        val (tx, ty) = offset
        // Scale is applied around the origin before the translation inside drawWithOffset, so the
        // offset is given in unscaled pixels.
        scope.scale(sx, sy, Offset.Zero) {
            state.drawWithOffset(scope, tx, ty)
        }
    }

    /**
     * Uses Clamp tile mode, unlike the Decal mode of the output blur. The effect is reused while
     * the radius is unchanged.
     */
    private fun obtainBlurEffect(radiusPx: Float): RenderEffect {
        val cached = blurEffect
        if (cached != null && blurEffectRadius == radiusPx) return cached
        return BlurEffect(radiusPx, radiusPx, TileMode.Clamp).also {
            blurEffect = it
            blurEffectRadius = radiusPx
        }
    }

    private fun obtainRampEffect(radiusPx: Float, flip: Boolean, width: Float, height: Float,
                                 rampScale: Float, rampOffset: Float): RenderEffect {
        val cached = rampEffect
        if (cached != null && lastRadius == radiusPx &&
            rampFlip == flip &&
            lastWidth == width &&
            lastHeight == height &&
            lastRampScale == rampScale &&
            this.rampOffset == rampOffset) {
            return cached
        }
        // The GradientBlurEffect parameters are created once with createProgressiveBlur(2f) and
        // kept. Only the effect built from them is replaced when a cache key changes.
        val params = rampParams ?: createProgressiveBlur(2f).also { rampParams = it }
        val effect = params.createProgressiveBlurEffect(
            sigmaPx = radiusPx,
            width = width,
            height = height,
            flipGradient = flip,
            rampScale = rampScale,
            rampOffset = rampOffset,
        ).let { it!!.asComposeRenderEffect() }
        rampEffect = effect
        lastRadius = radiusPx
        rampFlip = flip
        lastWidth = width
        lastHeight = height
        lastRampScale = rampScale
        this.rampOffset = rampOffset
        return effect
    }

    /**
     * Created on first use and kept until onDetach releases it.
     */
    private fun getBlurLayer(): GraphicsLayer =
        blurLayer ?: requireGraphicsContext().createGraphicsLayer().also {
            blurLayer = it
        }

    /**
     * Created on first use for the output blur and kept until onDetach releases it.
     */
    private fun getProgressiveLayer(): GraphicsLayer =
        progressiveLayer ?: requireGraphicsContext().createGraphicsLayer().also {
            progressiveLayer = it
        }

    /**
     * The source is observed only while attached and enabled. Otherwise next is null and any old
     * listener is removed. Each change of the observed instance marks the recording dirty, since
     * the previous recording may no longer match.
     */
    private fun updateObservedState() {
        val next = state.takeIf { attached && enabled }
        if (observedState === next) return
        observedState?.removeInvalidateListener(invalidateCallback)
        observedState = next
        next?.addInvalidateListener(invalidateCallback)
        dirty = true
    }
}
