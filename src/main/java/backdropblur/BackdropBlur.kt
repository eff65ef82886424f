/*
 * Records a Compose subtree into a graphics layer and draws it blurred behind another element.
 * rememberBlurSource wraps a remembered GraphicsLayer in a GraphicsLayerBlurSource.
 * provideBlurSource attaches a BackdropContentElement built on that source, and backdropBlur or
 * backdropBlurWithExtension attach a BackdropBlurElement that reads it. drawBlurLayer copies the
 * source layer into a second layer, applies the blur RenderEffect to that copy, and draws the
 * sharp source on top, faded by a vertical gradient mask so the blur ramps in. Overlay brushes are
 * drawn as full-size rectangles, inside an offscreen layer when any of them uses a non-SourceOver
 * blend mode.
 */
package backdropblur

import com.vk.core.tool.view.vkblur.BlurSource

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.compose.theme.ThemeScaffold
import com.vk.core.tool.view.vkblur.GradientDirection

// Public API for backdrop blur and blur-source recording.
//  - `rememberBlurSource` to create a blur source.
//  - `Modifier.provideBlurSource(...)` to mark source container.
//  - `Modifier.backdropBlur(...)` to blur the source content behind the view.

/**
 * Creates a blur source backed by a remembered graphics layer.
 *
 * Usage:
 * ```
 * val source = rememberBlurSource()
 * Column(Modifier.provideBlurSource(source)) { content }
 * ```
 */
@Composable
fun rememberBlurSource(): BlurSource {
    val layer = rememberGraphicsLayer()
    // Keyed on the layer, so a new GraphicsLayerBlurSource is built only if rememberGraphicsLayer
    // hands back a different layer instance.
    return remember(layer) { GraphicsLayerBlurSource(layer) }
}

/**
 * Provides this subtree as the blur source.
 *
 * Requires a local source created by [rememberBlurSource].
 */
fun Modifier.provideBlurSource(
    source: BlurSource,
    enabled: Boolean = true,
    backgroundColor: Color = Color.Transparent,
    isAlreadyBlurred: Boolean = false,
    drawOnScreen: Boolean = true,
    allowSourceLayer: Boolean = false,
): Modifier {
    val layerState = source.toLayerBlurSource()
    // Fails with IllegalStateException carrying this message when the source cannot record Compose
    // content, so a misuse shows up as soon as the modifier is built rather than as a blank blur.
    check(layerState.isSupported()) {
        "provideBlurSource requires a local source (rememberBlurSource). " +
            "Window sources (rememberWindowBlurSource) capture another window and cannot record Compose content."
    }
    return this.then(
        BackdropContentElement(
            state = layerState,
            enabled = enabled,
            backgroundColor = backgroundColor,
            isAlreadyBlurred = isAlreadyBlurred,
            drawOnScreen = drawOnScreen,
            allowSourceLayer = allowSourceLayer,
        ),
    )
}

@Composable
private fun Modifier.backdropBlurComposed(
    source: BlurSource,
    radius: Dp,
    enabled: Boolean,
    gradientDirection: GradientDirection?,
    colorOverlay: Brush?,
    fallbackColorOverlay: Brush?,
): Modifier {
    val layerSource = source.toLayerBlurSource()
    // Blur runs only when both the theme setting and the caller's flag allow it; either one being
    // false disables it.
    val themedEnabled = ThemeScaffold.localSettings().current.isBlurEnabled() && enabled
    // Each single brush is wrapped as a one-element layer list with OverlayBrushLayer's default
    // blend mode; a null brush stays null, meaning no overlay.
    val colorOverlayLayers = colorOverlay?.let { listOf(OverlayBrushLayer(brush = it)) }
    val fallbackColorOverlayLayers = fallbackColorOverlay?.let { listOf(OverlayBrushLayer(brush = it)) }

    // This public path never extends the blur or overlay below the element's bounds, so both
    // extensions are zero.
    return backdropBlurWithExtension(
        state = layerSource,
        radius = radius,
        enabled = themedEnabled,
        gradientDirection = gradientDirection,
        colorOverlayLayers = colorOverlayLayers,
        fallbackColorOverlayLayers = fallbackColorOverlayLayers,
        blurBottomExtension = 0.dp,
        overlayBottomExtension = 0.dp,
    )
}

/**
 * Packs the three overlay inputs into one BackdropBlurOverlays so the element compares and hashes
 * them as a unit.
 */
internal fun Modifier.backdropBlurWithExtension(
    state: GraphicsLayerBlurSource,
    radius: Dp,
    enabled: Boolean = true,
    gradientDirection: GradientDirection? = null,
    colorOverlayLayers: List<OverlayBrushLayer>? = null,
    fallbackColorOverlayLayers: List<OverlayBrushLayer>? = null,
    blurBottomExtension: Dp,
    overlayBottomExtension: Dp,
    overlayForDrawing: BackdropBlurOverlayForDrawing? = null,
    outputBlurRadiusDp: (() -> Float)? = null,
    outputBlurShape: Shape? = null,
    progressiveBlurForDrawing: ((Float) -> BackdropProgressiveBlur?)? = null,
): Modifier {
    val overlays = BackdropBlurOverlays(
        layers = colorOverlayLayers,
        fallbackLayers = fallbackColorOverlayLayers,
        forDrawing = overlayForDrawing,
    )
    return this.then(
        BackdropBlurElement(
            state = state,
            radius = radius,
            enabled = enabled,
            gradientDirection = gradientDirection,
            overlays = overlays,
            blurBottomExtension = blurBottomExtension,
            overlayBottomExtension = overlayBottomExtension,
            outputBlurRadiusDp = outputBlurRadiusDp,
            outputBlurShape = outputBlurShape,
            progressiveBlurForDrawing = progressiveBlurForDrawing,
        ),
    )
}

/**
 * When forDrawing is present its provider wins and the static list is ignored; see pickLayers.
 */
internal fun resolveLayers(
    forDrawing: BackdropBlurOverlayForDrawing?,
    layers: List<OverlayBrushLayer>?,
): List<OverlayBrushLayer>? = pickLayers(forDrawing = forDrawing, layers = layers)

internal fun resolveFallbackLayers(
    forDrawing: BackdropBlurOverlayForDrawing?,
    fallbackLayers: List<OverlayBrushLayer>?,
): List<OverlayBrushLayer>? = pickFallbackLayers(forDrawing = forDrawing, fallbackLayers = fallbackLayers)

internal fun drawOverlayLayers(
    scope: DrawScope,
    layers: List<OverlayBrushLayer>,
    width: Float = scope.size.width,
    height: Float = scope.size.height,
) {
    // Only blend modes other than SourceOver need an isolated offscreen layer; a plain SourceOver
    // stack is drawn straight onto the canvas.
    val needsLayer = layers.any { it.blendMode != VkMaterial.Config.OverlayBlendMode.SourceOver }
    if (needsLayer) {
        // The offscreen layer is bounded to width by height, so non-SourceOver layers blend only
        // within that rectangle before being composited back on restore.
        scope.drawContext.canvas.saveLayer(
            bounds = Rect(left = 0f, top = 0f, right = width, bottom = height),
            paint = Paint(),
        )
    }
    // The finally block keeps saveLayer and restore balanced even if drawing a layer throws.
    try {
        drawLayers(scope, layers, width, height)
    } finally {
        if (needsLayer) {
            scope.drawContext.canvas.restore()
        }
    }
}

internal fun drawLayersWithBlur(scope: DrawScope, layers: List<OverlayBrushLayer>, width: Float, height: Float) {
    drawLayers(scope, layers, width, height)
}

internal fun drawBlurLayer(
    scope: DrawScope,
    blurLayer: GraphicsLayer,
    blurredLayer: GraphicsLayer,
    blurEffect: RenderEffect,
    flip: Boolean,
    width: Float,
    height: Float,
    ramp: BackdropProgressiveBlur?,
    recordContent: Boolean,
) {
    drawBlurWithRamp(
        scope = scope,
        blurLayer = blurLayer,
        blurredLayer = blurredLayer,
        blurEffect = blurEffect,
        flip = flip,
        width = width,
        height = height,
        ramp = ramp,
        recordContent = recordContent,
    )
}

/**
 * Order matters: the copy is recorded, the blur effect is set, the blurred copy is drawn clipped,
 * then the sharp source is drawn in its own layer and masked with DstIn. That mask leaves the
 * sharp image where the gradient is opaque and lets the blurred copy show through where it is
 * transparent.
 */
private fun drawBlurWithRamp(
    scope: DrawScope,
    blurLayer: GraphicsLayer,
    blurredLayer: GraphicsLayer,
    blurEffect: RenderEffect,
    flip: Boolean,
    width: Float,
    height: Float,
    ramp: BackdropProgressiveBlur?,
    recordContent: Boolean,
) {
    if (recordContent) {
        // Records the source layer into the layer that receives the blur effect.
        val layerWidth = width.toInt().coerceAtLeast(1)
        val layerHeight = height.toInt().coerceAtLeast(1)
        with(scope) {
            blurredLayer.record(IntSize(layerWidth, layerHeight)) {
                recordBlurLayer(blurLayer, this)
            }
        }
    }
    // Set on every call, even when recordContent is false, so an existing recording picks up the
    // current blur effect.
    blurredLayer.renderEffect = blurEffect
    val start: Float
    val end: Float
    // A ramp maps its scale and offset to pixel stops; for example, scale 2 and offset -0.5 on
    // height 200 give start 50 and end 150.
    if (ramp != null) {
        val mapped = computeRampStops(ramp.rampScale, ramp.rampOffset, height, flip)
        start = mapped.first
        end = mapped.second
    } else if (flip) {
        start = height
        end = 0.55f * height
    } else {
        // The unflipped default is sharp at the top and fully blurred from 45% down; with height
        // 100 the stops are 0 to 45.
        start = 0f
        end = 0.45f * height
    }
    // Black is fully opaque at start and transparent at end. Clamp holds those values beyond the
    // stops, so everything past end shows only the blurred copy.
    val mask = Brush.verticalGradient(
        colorStops = *arrayOf(
            0f to Color.Black,
            1f to Color.Transparent,
        ),
        startY = start,
        endY = end,
        tileMode = TileMode.Clamp,
    )
    val originalBlendMode = ClipOp.Intersect
    val drawContext = scope.drawContext
    // The draw context size is saved here and put back in finally, so drawing the layers cannot
    // leave a changed size for later drawing.
    val canvasSave = drawContext.size
    // Pairs with the restore in finally, which undoes the clip even if drawing throws.
    drawContext.canvas.save()
    try {
        drawContext.transform.clipRect(
            left = 0f,
            top = 0f,
            right = width,
            bottom = height,
            clipOp = originalBlendMode,
        )
        scope.drawLayer(blurredLayer)
        // The unblurred layer is drawn over the blurred one inside its own layer, masked by the gradient.
        drawContext.canvas.saveLayer(
            bounds = Rect(left = 0f, top = 0f, right = width, bottom = height),
            paint = Paint(),
        )
        scope.drawLayer(blurLayer)
        // DstIn keeps the sharp layer's pixels scaled by the mask's alpha, so the sharp image
        // fades to nothing toward end.
        scope.drawRect(
            brush = mask,
            blendMode = BlendMode.DstIn,
        )
        // Composites the masked sharp layer over the blurred copy; this must come before the outer
        // restore that removes the clip.
        drawContext.canvas.restore()
    } finally {
        drawContext.canvas.restore()
        drawContext.size = canvasSave
    }
}

/**
 * Applies a backdrop blur of [radius] using the content recorded by [source].
 */
internal fun Modifier.backdropBlur(
    source: BlurSource,
    radius: Dp,
    enabled: Boolean = true,
    gradientDirection: GradientDirection? = null,
    colorOverlay: Brush? = null,
    fallbackColorOverlay: Brush? = null,
): Modifier = composed {
    // composed defers the call to composition so the theme setting can be read for each element
    // that uses the modifier.
    backdropBlurComposed(
        source = source,
        radius = radius,
        enabled = enabled,
        gradientDirection = gradientDirection,
        colorOverlay = colorOverlay,
        fallbackColorOverlay = fallbackColorOverlay,
    )
}

private fun recordBlurLayer(layer: GraphicsLayer, scope: DrawScope) {
    scope.drawLayer(layer)
}

/**
 * Maps a ramp given in normalized units to y stops. top = -offset / scale and bottom = (1 -
 * offset) / scale, both clamped to 0..1 and scaled by height. For example, scale 1 and offset 0.2
 * give top 0 and bottom 0.8, which on height 100 is 0 to 80.
 */
internal fun computeRampStops(
    rampScale: Float,
    rampOffset: Float,
    height: Float,
    flip: Boolean,
): Pair<Float, Float> {
    val top = (-rampOffset / rampScale).coerceIn(0f, 1f)
    // Clamped to at least top, so the stops never cross in normalized space.
    val bottom = ((1f - rampOffset) / rampScale).coerceIn(top, 1f)
    // Flip mirrors both stops from the bottom; with top 0.25 and height 200 the start becomes 150
    // instead of 50.
    val startY = if (flip) height * (1f - top) else height * top
    val endY = if (flip) height * (1f - bottom) else height * bottom
    return startY to endY
}

/**
 * The when has no else branch, so any new OverlayBlendMode value needs a branch here before this
 * compiles.
 */
private fun toBlendMode(mode: VkMaterial.Config.OverlayBlendMode): BlendMode = when (mode) {
    VkMaterial.Config.OverlayBlendMode.SourceOver -> BlendMode.SrcOver
    VkMaterial.Config.OverlayBlendMode.ColorDodge -> BlendMode.ColorDodge
}

/**
 * The providers are invoked on each call, so a drawing-time overlay can return different layers
 * every frame.
 */
private fun pickLayers(
    forDrawing: BackdropBlurOverlayForDrawing?,
    layers: List<OverlayBrushLayer>?,
): List<OverlayBrushLayer>? = if (forDrawing != null) forDrawing.layersProvider.invoke() else layers

private fun pickFallbackLayers(
    forDrawing: BackdropBlurOverlayForDrawing?,
    fallbackLayers: List<OverlayBrushLayer>?,
): List<OverlayBrushLayer>? = if (forDrawing != null) forDrawing.fallbackLayersProvider.invoke() else fallbackLayers

/**
 * Each layer fills the same width by height rectangle from the origin, painted in list order, so
 * later layers sit on top.
 */
private fun drawLayers(scope: DrawScope, layers: List<OverlayBrushLayer>, width: Float, height: Float) {
    layers.forEach { layer ->
        scope.drawRect(
            brush = layer.brush,
            size = Size(width, height),
            blendMode = toBlendMode(layer.blendMode),
        )
    }
}
