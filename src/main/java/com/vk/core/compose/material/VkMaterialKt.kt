/*
 * Builds the material surface as one modifier chain: a shape clip, an optional opaque base colour,
 * an alpha layer, a backdrop blur with tinted overlay gradients (or only the fallback overlays
 * when blurring is not possible), a bottom gradient boost, and then photon shadows, glow and
 * stroke drawn behind the content. A VkMaterial.Config is first resolved into a ResolvedConfig
 * with the current tint applied, and rememberResolvedMaterialConfig animates between successive
 * resolved configs with one shared progress value. Optional lambdas for config, alpha, radius and
 * base colour are called inside the draw blocks, and when present they take over from the composed
 * config there. When an output blur radius is given, the base colour, fallback overlays and
 * material layers are drawn through BlurredLayer holders.
 */
package com.vk.core.compose.material

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.vk.core.compose.theme.ThemeScaffold
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.vkblur.GradientDirection
import app.animation.GradientAnimation
import app.animation.MaterialAnimationConfig
import app.animation.interpolate
import backdropblur.BackdropBlurOverlayForDrawing
import backdropblur.GraphicsLayerBlurSource
import backdropblur.BackdropProgressiveBlur
import com.vk.core.tool.view.vkblur.BlurSource
import backdropblur.OverlayBrushLayer
import backdropblur.backdropBlurWithExtension
import backdropblur.drawOverlayLayers
import backdropblur.toLayerBlurSource
import core.compose.tint.currentTintColor
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.core.extensions.resolveColor
import app.resids.ResourceIds

/**
 * Scale given to the longer side of the radial glow by normalizedSize; for example, a square shape
 * gets its glow stretched to 1.35 times the base radius on both axes.
 */
private const val MATERIAL_GRADIENT_SIZE_MULTIPLIER = 1.35f

/**
 * Base configs for plain light and dark materials: a medium blur with one flat overlay colour
 * each.
 */
private val lightBaseConfig = VkMaterial.Config(
    blur = VkMaterial.Config.Blur.Medium,
    overlayShader = VkMaterial.Config.OverlayShader.SolidColor(Color(0x333B3B3B))
)

private val darkBaseConfig = VkMaterial.Config(
    blur = VkMaterial.Config.Blur.Medium,
    overlayShader = VkMaterial.Config.OverlayShader.SolidColor(Color(0x66000000))
)

/**
 * Bottom-to-top white gradient with an 8 dp blur; each pair is (position %, alpha %), so 33 to 60
 * becomes a stop at 0.33 with alpha 0.6, and the last pair is fully transparent at 1.0.
 */
private val lightBottomBoostConfig = verticalGradientConfig(
    GradientDirection.BottomTop,
    Color.White,
    33 to 60,
    48 to 58,
    57 to 53,
    63 to 45,
    70 to 30,
    76 to 19,
    86 to 9,
    100 to 0
).copy(blurRadiusDp = 8f)

private val darkBottomBoostConfig = verticalGradientConfig(
    GradientDirection.BottomTop,
    Color.Black,
    33 to 50,
    48 to 48,
    57 to 44,
    63 to 37,
    70 to 24,
    76 to 15,
    86 to 8,
    100 to 0
).copy(blurRadiusDp = 8f)

/**
 * Same bottom-to-top boost form in black with a lower peak alpha of 0.4, also with an 8 dp blur.
 */
private val overlayBottomBoostConfig = verticalGradientConfig(
    GradientDirection.BottomTop,
    Color.Black,
    40 to 40,
    53 to 39,
    67 to 31,
    79 to 13,
    87 to 6,
    100 to 0
).copy(blurRadiusDp = 8f)

/**
 * Top-to-bottom gradient that starts transparent and reaches alpha 0.95 at position 1.0; the light
 * and dark variants share every stop and differ only in colour.
 */
private val lightVerticalGradientConfig = verticalGradientConfig(
    GradientDirection.TopBottom,
    Color.White,
    0 to 0,
    12 to 7,
    29 to 22,
    35 to 30,
    52 to 63,
    60 to 78,
    65 to 83,
    79 to 92,
    100 to 95
)

private val darkVerticalGradientConfig = verticalGradientConfig(
    GradientDirection.TopBottom,
    Color.Black,
    0 to 0,
    12 to 7,
    29 to 22,
    35 to 30,
    52 to 63,
    60 to 78,
    65 to 83,
    79 to 92,
    100 to 95
)

/**
 * Black top-to-bottom gradient capped at alpha 0.4, so it stays lighter than the dark variant
 * above.
 */
private val overlayVerticalGradientConfig = verticalGradientConfig(
    GradientDirection.TopBottom,
    Color.Black,
    0 to 0,
    21 to 6,
    35 to 13,
    60 to 33,
    79 to 39,
    100 to 40
)

/**
 * (position, alpha) stops used by bottomBoostBrush for both the Light and the Dark boost; alpha
 * rises to 0.75 at 0.4, dips to 0.22 at 0.9 and climbs again to 0.77 at the bottom edge.
 */
private val lightBottomGradientStops = listOf(
    0.0f to 0.0f,
    0.1f to 0.26f,
    0.2f to 0.46f,
    0.4f to 0.75f,
    0.5f to 0.74f,
    0.55f to 0.68f,
    0.6f to 0.60f,
    0.65f to 0.55f,
    0.7f to 0.45f,
    0.77f to 0.35f,
    0.8f to 0.36f,
    0.9f to 0.22f,
    0.95f to 0.56f,
    0.98f to 0.77f,
    1.0f to 0.77f
)

/**
 * Two-stop ramp for the Overlay boost: transparent at the top and alpha about 0.32 at the bottom.
 */
private val overlayBottomGradientStops = listOf(
    0.0f to 0.0f,
    1.0f to 0.32421052f
)

/**
 * Passed as the alphas of tintGradientConfig, so the tint goes from alpha 0.40 down to 0.0 over
 * six stops; with no positions given, toBrushStops spreads them evenly.
 */
private val defaultOverlayPositions = listOf(0.40f, 0.39f, 0.31f, 0.13f, 0.06f, 0.0f)

/**
 * Tint gradients whose colour direction is the opposite of their blur direction; they only draw
 * when a tint colour is available during composition.
 */
private val lightBottomTopGradientConfig = tintGradientConfig(
    GradientDirection.BottomTop,
    VkMaterial.Config.OverlayShader.VerticalGradient.Direction.TopBottom
)

private val lightTopBottomGradientConfig = tintGradientConfig(
    GradientDirection.TopBottom,
    VkMaterial.Config.OverlayShader.VerticalGradient.Direction.BottomTop
)

/**
 * Computes the glow scale per axis by dividing each side by the longer side and multiplying by
 * 1.35. For 200 x 100 px this gives 1.35 x 0.675, so a glow drawn with radius 100 reaches 135 px
 * horizontally and 67.5 px vertically. A longest side of zero or less falls back to 1 x 1, which
 * avoids dividing by zero.
 */
fun normalizedSize(width: Float, height: Float): NormalizedSize {
    val maxSide = maxOf(width, height)
    return if (maxSide > 0f) {
        NormalizedSize(
            width / maxSide * MATERIAL_GRADIENT_SIZE_MULTIPLIER,
            height / maxSide * MATERIAL_GRADIENT_SIZE_MULTIPLIER
        )
    } else {
        NormalizedSize(1f, 1f)
    }
}

/**
 * Alpha falloff of the radial glow: full at the centre, 0.7 at 60 % of the radius and zero from 82
 * % outward; drawGlow multiplies each of these by the glow colour's own alpha.
 */
fun defaultAlphaStops(): List<AlphaStop> = listOf(
    AlphaStop(0.0f, 1.0f),
    AlphaStop(0.3f, 0.96f),
    AlphaStop(0.45f, 0.91f),
    AlphaStop(0.6f, 0.7f),
    AlphaStop(0.72f, 0.28f),
    AlphaStop(0.82f, 0.0f),
    AlphaStop(1.0f, 0.0f)
)

/**
 * Assembles the material modifier. Config changes animate only when the caller asks for it and,
 * when VkTheme.isLego is set, only when motion effects are enabled. The chain order is fixed:
 * shape clip (only without an output blur radius), base colour, layersAlpha graphics layer, blur
 * or fallback overlays, bottom boost, then the photon, glow and stroke layer. Because the
 * layersAlpha layer wraps everything after it, it also fades the blur, the boost, the layers and
 * the node's content, but not the base colour.
 */
fun Modifier.vkMaterialEffect(
    source: BlurSource?,
    config: VkMaterial.Config,
    configForDrawing: (() -> VkMaterial.Config)? = null,
    animateConfigChanges: Boolean,
    animationConfig: MaterialAnimationConfig,
    blurEnabled: Boolean,
    blurBottomExtension: Dp,
    overlayBottomExtension: Dp,
    shape: Shape? = null,
    outputBlurRadiusDp: (() -> Float)? = null,
    layersAlpha: (() -> Float)? = null,
    opaqueBaseColor: Color? = null,
    opaqueBaseAlpha: (() -> Float)? = null,
    progressiveBlurForDrawing: ((Float) -> BackdropProgressiveBlur)? = null,
    glowLayerBlurRadiusDp: Float? = null
): Modifier = composed {
    // Any source that is not a GraphicsLayerBlurSource leaves state null, so shouldBlur fails and the
    // fallback overlay path is used.
    val progressiveSource = source as? GraphicsLayerBlurSource
    // Animated resolution of the composed config; its overlays use the tint read inside
    // rememberResolvedMaterialConfig.
    val resolvedConfig = rememberResolvedMaterialConfig(
        config,
        animateConfigChanges = animateConfigChanges &&
            (!VkTheme.isLego || CurrentDesignEffects.effects.isMotionEnabled),
        animationConfig = animationConfig
    )
    // The tint is read only when some overlay or fallback overlay uses it, and it keys the
    // drawing-time resolver so that a tint change rebuilds the lambda.
    val tintColor = if (hasTintableOverlay(config)) currentTintColor() else null
    // When configForDrawing is given, this lambda resolves it again on every call, skipping the
    // animation; the draw blocks below prefer it over resolvedConfig.
    val resolvedForDrawing: (() -> ResolvedConfig)? = if (configForDrawing != null) {
        remember(configForDrawing, tintColor) {
            { resolveMaterialConfig(configForDrawing(), tintColor) }
        }
    } else {
        null
    }
    val density = LocalDensity.current.density
    // Keyed on density as well as the glow radius, so a density change replaces the LayerState
    // together with the renderers it holds.
    val materialLayerState = remember(glowLayerBlurRadiusDp, density) { LayerState(glowLayerBlurRadiusDp) }
    // Three separate BlurredLayer holders serve the three places that draw through an output blur:
    // blur fallback, material layers and base colour. Each one owns its own graphics layer, and
    // each is null when outputBlurRadiusDp is null.
    val outputBlurState = rememberMaterialOutputBlurState(outputBlurRadiusDp != null)
    val layerOutputBlurState = rememberMaterialOutputBlurState(outputBlurRadiusDp != null)
    // The base-colour holder also needs an opaque base colour, because without one
    // baseColorModifier draws nothing.
    val baseColorOutputBlurState = rememberMaterialOutputBlurState(outputBlurRadiusDp != null && opaqueBaseColor != null)
    // Without an explicit shape, the material uses a rounded rectangle with the animated corner
    // radius, so radius changes animate the clip as well.
    val blurShape = shape ?: RoundedCornerShape(resolvedConfig.cornerRadius.dp)
    // Supplies the backdrop cover colour with opaqueBaseAlpha multiplied in on each call; e.g.
    // base alpha 0.8 with opaqueBaseAlpha 0.5 gives 0.4. It is null when there is no opaque base
    // colour.
    val baseColorSupplier: (() -> Color)? = remember(opaqueBaseColor, opaqueBaseAlpha) {
        opaqueBaseColor?.let { baseColor ->
            { baseColor.copy(alpha = baseColor.alpha * (opaqueBaseAlpha?.invoke() ?: 1f)) }
        }
    }
    // Both the global blur setting and the caller's flag must be true for the real blur path to be
    // taken.
    val blurModifier = blurModifier(
        state = progressiveSource,
        resolvedConfig = resolvedConfig,
        blurEnabled = ThemeScaffold.localSettings().current.isBlurEnabled() && blurEnabled,
        bottomExtensions = LayerBottomExtensions(
            blurBottomExtension = blurBottomExtension,
            overlayBottomExtension = overlayBottomExtension
        ),
        resolvedConfigForDrawing = resolvedForDrawing,
        outputBlur = MaterialOutputBlur(outputBlurState, outputBlurRadiusDp, blurShape),
        progressiveBlurForDrawing = progressiveBlurForDrawing,
        backdropCover = baseColorSupplier
    )
    val bottomBoostModifier = bottomBoostModifier(
        resolvedConfig = resolvedConfig,
        resolvedConfigForDrawing = resolvedForDrawing,
        bottomExtension = overlayBottomExtension
    )
    val layerModifier = materialLayerModifier(
        resolvedConfig = resolvedConfig,
        resolvedConfigForDrawing = resolvedForDrawing,
        materialShape = blurShape,
        materialLayerState = materialLayerState,
        outputBlurState = layerOutputBlurState,
        outputBlurRadiusDp = outputBlurRadiusDp
    )

    // The shape clip is applied here only when there is no output blur radius.
    this.then(
        (if (outputBlurRadiusDp == null) materialShapeModifier(shape, resolvedConfig, blurShape) else Modifier)
            .then(
                baseColorModifier(
                    baseColor = opaqueBaseColor,
                    baseAlpha = opaqueBaseAlpha,
                    materialShape = blurShape,
                    outputBlurState = baseColorOutputBlurState,
                    outputBlurRadiusDp = outputBlurRadiusDp
                )
            ).then(
                layersAlphaModifier(layersAlpha)
            ).then(
                blurModifier
            ).then(
                bottomBoostModifier
            ).then(
                layerModifier
            )
    )
}

/**
 * Overload that uses one bottom extension for both the blur and the overlays and passes no glow
 * blur radius, so drawGlow takes its radial gradient path.
 */
fun Modifier.vkMaterialEffect(
    source: BlurSource?,
    config: VkMaterial.Config,
    configForDrawing: (() -> VkMaterial.Config)? = null,
    animateConfigChanges: Boolean,
    animationConfig: MaterialAnimationConfig,
    blurEnabled: Boolean,
    bottomExtension: Dp,
    shape: Shape? = null,
    outputBlurRadiusDp: (() -> Float)? = null,
    layersAlpha: (() -> Float)? = null,
    opaqueBaseColor: Color? = null,
    opaqueBaseAlpha: (() -> Float)? = null,
    progressiveBlurForDrawing: ((Float) -> BackdropProgressiveBlur)? = null
): Modifier = vkMaterialEffect(
    source = source,
    config = config,
    configForDrawing = configForDrawing,
    animateConfigChanges = animateConfigChanges,
    animationConfig = animationConfig,
    blurEnabled = blurEnabled,
    blurBottomExtension = bottomExtension,
    overlayBottomExtension = bottomExtension,
    shape = shape,
    outputBlurRadiusDp = outputBlurRadiusDp,
    layersAlpha = layersAlpha,
    opaqueBaseColor = opaqueBaseColor,
    opaqueBaseAlpha = opaqueBaseAlpha,
    progressiveBlurForDrawing = progressiveBlurForDrawing
)

/**
 * Converts a plain BlurSource with toLayerBlurSource, with no bottom extension and no draw-time
 * lambdas, so only the composed config is drawn.
 */
fun Modifier.materialEffect(
    source: BlurSource,
    config: VkMaterial.Config,
    animateConfigChanges: Boolean = false,
    animationConfig: MaterialAnimationConfig = MaterialAnimationConfig(),
    blurEnabled: Boolean = true
): Modifier = vkMaterialEffect(
    source = source.toLayerBlurSource(),
    config = config,
    animateConfigChanges = animateConfigChanges,
    animationConfig = animationConfig,
    blurEnabled = blurEnabled,
    bottomExtension = 0.dp
)

/**
 * Calls material.config() inside composed, so the config is read in the composition of the
 * modified node.
 */
fun Modifier.vkMaterial(
    source: BlurSource,
    material: VkMaterial,
    animateConfigChanges: Boolean = false,
    animationConfig: MaterialAnimationConfig = MaterialAnimationConfig(),
    blurEnabled: Boolean = true
): Modifier = composed {
    materialEffect(
        source = source,
        config = material.config(),
        animateConfigChanges = animateConfigChanges,
        animationConfig = animationConfig,
        blurEnabled = blurEnabled
    )
}

/**
 * Returns the config to draw in this composition. currentConfig holds the animation start,
 * previousTargetConfig the end and progress the fraction, and the result is their interpolation;
 * once progress reaches 1 it equals the latest target.
 */
@Composable
private fun rememberResolvedMaterialConfig(
    config: VkMaterial.Config,
    animateConfigChanges: Boolean,
    animationConfig: MaterialAnimationConfig
): ResolvedConfig {
    val tintColor = if (hasTintableOverlay(config)) currentTintColor() else null
    val targetConfig = resolveMaterialConfig(config, tintColor)
    // Both holders are set from the first target only; every later target reaches them through the
    // LaunchedEffect.
    val currentConfig = remember { mutableStateOf(targetConfig) }
    val previousTargetConfig = remember { mutableStateOf(targetConfig) }
    val progress = remember { Animatable(1f) }

    // Restarts on each new target, flag or spec. Example: with progress at 0.4 from A to B, a new
    // target C arrives. The start becomes lerp(A, B, 0.4), the end becomes C, and progress runs
    // from 0 to 1 again, so the change continues from the visible state instead of jumping.
    LaunchedEffect(targetConfig, animateConfigChanges, animationConfig) {
        // Freeze the currently visible state as the new animation start
        val startConfig = lerpResolvedConfig(
            currentConfig.value,
            previousTargetConfig.value,
            progress.value
        )
        val endConfig = targetConfig

        currentConfig.value = startConfig
        previousTargetConfig.value = endConfig

        // Without animation the start is set to the end, so the lerp gives the target whatever the
        // progress is.
        if (!animateConfigChanges) {
            progress.snapTo(1f)
            currentConfig.value = endConfig
            return@LaunchedEffect
        }

        // Progress is reset to 0 first, so the lerp starts again from the frozen start.
        progress.snapTo(0f)
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = animationConfig.durationMillis,
                easing = animationConfig.easing.toCubicBezierEasing()
            )
        )
    }

    return lerpResolvedConfig(
        start = currentConfig.value,
        end = previousTargetConfig.value,
        fraction = progress.value
    )
}

/**
 * Passes the easing's four control values to CubicBezierEasing in the same order.
 */
private fun MaterialAnimationConfig.Easing.toCubicBezierEasing(): CubicBezierEasing =
    CubicBezierEasing(x1, y1, x2, y2)

/**
 * Turns a Config into plain drawing values. An explicit blurRadiusDp wins over the blur preset's
 * radius, overlay shaders become gradient layers with the tint applied, and a missing stroke
 * becomes width 0 with a transparent colour.
 */
private fun resolveMaterialConfig(config: VkMaterial.Config, tintColor: Color?): ResolvedConfig {
    return ResolvedConfig(
        blurRadiusDp = config.blurRadiusDp?.dp ?: config.blur.radiusDp,
        blurGradientDirection = config.blurGradientDirection,
        overlayLayers = config.overlayShader?.resolveLayers(tintColor),
        fallbackOverlayLayers = config.fallbackOverlayShader?.resolveLayers(tintColor),
        bottomGradientBoost = config.bottomGradientBoost,
        cornerRadius = config.cornerRadius,
        strokeWidthDp = config.stroke?.widthDp ?: 0f,
        strokeColor = config.stroke?.color ?: Color.Transparent,
        strokeGradientEndColor = config.stroke?.gradientEndColor,
        protectStrokeOuterEdge = config.protectStrokeOuterEdge,
        glow = config.glow,
        photon = config.photon
    )
}

/**
 * True when materialLayerModifier has something to draw: a photon, a glow or a stroke wider than
 * zero.
 */
private fun hasOverlayLayers(config: ResolvedConfig): Boolean = config.photon != null || config.glow != null || config.strokeWidthDp > 0f

/**
 * Flattens a shader into gradient layers. Tint-based shaders resolve to null when there is no tint
 * colour. A LayerStack keeps one layer per entry with its blend mode and takes only the first
 * gradient of each nested shader; an entry that resolves to nothing keeps a null gradient. The
 * whole result is null when no layer has a gradient.
 */
fun VkMaterial.Config.OverlayShader.resolveLayers(
    tintColor: Color?
): List<ResolvedOverlayLayer>? {
    fun resolveOverlayShader(
        shader: VkMaterial.Config.OverlayShader
    ): List<ResolvedOverlayLayer>? {
        return when (shader) {
            is VkMaterial.Config.OverlayShader.SolidColor -> {
                // A flat colour becomes a two-stop gradient of that same colour, so it can be
                // interpolated against real gradients.
                val gradient = createColorGradient(
                    listOf(shader.color, shader.color),
                    null,
                    VkMaterial.Config.OverlayShader.VerticalGradient.Direction.TopBottom
                )
                listOf(ResolvedOverlayLayer(gradient))
            }

            is VkMaterial.Config.OverlayShader.TintColorGradient -> {
                // Each alpha becomes one stop of the tint colour; e.g. alphas 0.4 and 0.0 give the
                // tint at alpha 0.4 fading to transparent.
                tintColor?.let { tint ->
                    val alphas = shader.alphas
                    val colors = alphas.map { color -> tint.copy(alpha = color) }
                    val gradient = createColorGradient(
                        colors,
                        shader.positions,
                        shader.direction
                    )
                    listOf(ResolvedOverlayLayer(gradient))
                }
            }

            is VkMaterial.Config.OverlayShader.TintColor -> {
                tintColor?.let { tint ->
                    val gradient = createColorGradient(
                        listOf(
                            tint.copy(alpha = shader.alpha),
                            tint.copy(alpha = shader.alpha)
                        ),
                        null,
                        VkMaterial.Config.OverlayShader.VerticalGradient.Direction.TopBottom
                    )
                    listOf(ResolvedOverlayLayer(gradient))
                }
            }

            is VkMaterial.Config.OverlayShader.VerticalGradient -> {
                val gradient = createColorGradient(
                    shader.colors,
                    shader.positions,
                    shader.direction
                )
                listOf(ResolvedOverlayLayer(gradient))
            }

            is VkMaterial.Config.OverlayShader.LayerStack -> {
                shader.layers.map { layer ->
                    ResolvedOverlayLayer(
                        layer.shader.resolveLayers(tintColor)?.firstOrNull()?.gradient,
                        layer.blendMode
                    )
                }
            }
        }
    }

    return resolveOverlayShader(this)?.takeIf { layers ->
        layers.any { layer -> layer.gradient != null }
    }
}

/**
 * Wraps colours, optional positions and direction in the GradientAnimation type that the
 * interpolation helper uses.
 */
private fun createColorGradient(
    colors: List<Color>,
    positions: List<Float>?,
    direction: VkMaterial.Config.OverlayShader.VerticalGradient.Direction
): GradientAnimation<Color, VkMaterial.Config.OverlayShader.VerticalGradient.Direction> {
    return GradientAnimation(
        colors = colors,
        positions = positions,
        direction = direction
    )
}

/**
 * The blur path needs a state, the blur setting turned on and a strictly positive radius; a 0 dp
 * radius leads to the overlay-only path.
 */
fun shouldBlur(
    hasState: Boolean,
    blurEnabled: Boolean,
    blurRadiusDp: Dp
): Boolean {
    return hasState && blurEnabled && blurRadiusDp > 0.dp
}

/**
 * Returns no brush for a zero or negative width. A stroke with an end colour becomes a linear
 * gradient from strokeColor to that colour, running with Compose's default extent from the
 * top-left toward the bottom-right; otherwise it becomes a solid brush.
 */
private fun createLayerBrush(config: ResolvedConfig): Brush? {
    if (config.strokeWidthDp <= 0f) {
        return null
    }

    val strokeGradientEndColor = config.strokeGradientEndColor
    return strokeGradientEndColor?.let { endColor ->
        Brush.linearGradient(listOf(config.strokeColor, endColor))
    } ?: SolidColor(config.strokeColor)
}

/**
 * Tells whether a shader reads the tint colour, searching LayerStack entries recursively; callers
 * use it to decide whether currentTintColor is read at all.
 */
private fun hasColorLayers(shader: VkMaterial.Config.OverlayShader?): Boolean {
    return when (shader) {
        null -> false
        is VkMaterial.Config.OverlayShader.TintColor,
        is VkMaterial.Config.OverlayShader.TintColorGradient -> true
        is VkMaterial.Config.OverlayShader.LayerStack -> shader.layers.any { layer ->
            hasColorLayers(layer.shader)
        }

        is VkMaterial.Config.OverlayShader.SolidColor,
        is VkMaterial.Config.OverlayShader.VerticalGradient -> false
    }
}

private fun hasTintableOverlay(config: VkMaterial.Config): Boolean =
    hasColorLayers(config.overlayShader) || hasColorLayers(config.fallbackOverlayShader)

/**
 * Builds a config whose overlay is a tint gradient with defaultOverlayPositions as its alphas and
 * no positions.
 */
private fun tintGradientConfig(
    blurGradientDirection: GradientDirection,
    colorGradientDirection: VkMaterial.Config.OverlayShader.VerticalGradient.Direction
) = VkMaterial.Config(
    blurGradientDirection = blurGradientDirection,
    overlayShader = VkMaterial.Config.OverlayShader.TintColorGradient(
        alphas = defaultOverlayPositions,
        direction = colorGradientDirection
    )
)

// Stops are given as (position percent, alpha percent)
private fun verticalGradientConfig(
    blurGradientDirection: GradientDirection,
    color: Color,
    vararg stops: Pair<Int, Int>
) = VkMaterial.Config(
    blurGradientDirection = blurGradientDirection,
    overlayShader = VkMaterial.Config.OverlayShader.VerticalGradient(
        colors = stops.map { color.copy(alpha = it.second / 100f) },
        positions = stops.map { it.first / 100f }
    )
)

/**
 * Interpolates two resolved configs. Only the overlay layers and the corner radius blend
 * continuously; e.g. radius 8 to 16 at fraction 0.25 gives 10. Blur direction and bottom boost
 * switch at fraction 0.5, while blur radius, stroke, edge protection, glow and photon take the end
 * value at once.
 */
private fun lerpResolvedConfig(
    start: ResolvedConfig,
    end: ResolvedConfig,
    fraction: Float
): ResolvedConfig {
    return ResolvedConfig(
        blurRadiusDp = end.blurRadiusDp,
        blurGradientDirection = if (fraction < 0.5f) {
            start.blurGradientDirection
        } else {
            end.blurGradientDirection
        },
        overlayLayers = interpolateOverlayLayers(start.overlayLayers, end.overlayLayers, fraction),
        fallbackOverlayLayers = interpolateOverlayLayers(start.fallbackOverlayLayers, end.fallbackOverlayLayers, fraction),
        bottomGradientBoost = if (fraction < 0.5f) {
            start.bottomGradientBoost
        } else {
            end.bottomGradientBoost
        },
        cornerRadius = lerp(start.cornerRadius, end.cornerRadius, fraction),
        strokeWidthDp = end.strokeWidthDp,
        strokeColor = end.strokeColor,
        strokeGradientEndColor = end.strokeGradientEndColor,
        protectStrokeOuterEdge = end.protectStrokeOuterEdge,
        glow = end.glow,
        photon = end.photon
    )
}

/**
 * Blends two layer lists layer by layer. When one side is null, transparent copies of the other
 * side stand in for it, so a list fades in or out. When the lists differ in length or in any blend
 * mode, the original start or end, possibly null, is returned depending on whether fraction has
 * reached 0.5.
 */
fun interpolateOverlayLayers(
    start: List<ResolvedOverlayLayer>?,
    end: List<ResolvedOverlayLayer>?,
    fraction: Float
): List<ResolvedOverlayLayer>? {
    if (start == null && end == null) {
        return null
    }

    val startLayers: List<ResolvedOverlayLayer>
    val endLayers: List<ResolvedOverlayLayer>
    if (start != null && end != null) {
        startLayers = start
        endLayers = end
    } else {
        // A missing side fades from/to transparent copies of the existing layers
        val existingLayers = end ?: start!!
        val blankLayers = existingLayers.map { layer ->
            ResolvedOverlayLayer(layer.gradient?.withBlankColors(), layer.blendMode)
        }
        startLayers = start ?: blankLayers
        endLayers = end ?: blankLayers
    }

    if (startLayers.size != endLayers.size || (startLayers.zip(endLayers).any { (startLayer, endLayer) ->
            startLayer.blendMode != endLayer.blendMode
        })) {
        return if (fraction < 0.5f) start else end
    }

    // Each pair is blended through interpolate, with Color.Transparent as the fill value and a
    // colour lerp; it keeps the start layer's blend mode, which matches the end layer's here.
    return startLayers.zip(endLayers).map { (startLayer, endLayer) ->
        ResolvedOverlayLayer(
            interpolate(
                startLayer.gradient,
                endLayer.gradient,
                fraction,
                Color.Transparent,
                { startColor, endColor, t -> androidx.compose.ui.graphics.lerp(startColor, endColor, t) }
            ),
            startLayer.blendMode
        )
    }
}

/**
 * Keeps the stop count, positions and direction but makes every colour transparent, so
 * interpolating toward it fades the layer out.
 */
private fun GradientAnimation<Color, VkMaterial.Config.OverlayShader.VerticalGradient.Direction>.withBlankColors():
    GradientAnimation<Color, VkMaterial.Config.OverlayShader.VerticalGradient.Direction> {
    val size = colors.size
    return createColorGradient(
        List(size) { Color.Transparent },
        positions,
        direction
    )
}

/**
 * Draws the bottom boost gradient under the content. When a drawing-time config exists, the
 * modifier is always attached, since that config may carry a boost; otherwise it is skipped when
 * there is no boost.
 */
private fun bottomBoostModifier(
    resolvedConfig: ResolvedConfig,
    resolvedConfigForDrawing: (() -> ResolvedConfig)?,
    bottomExtension: Dp
): Modifier {
    if (resolvedConfig.bottomGradientBoost == null && resolvedConfigForDrawing == null) {
        return Modifier
    }

    return Modifier.drawWithContent {
        val bottomGradientBoost = if (resolvedConfigForDrawing != null) {
            resolvedConfigForDrawing().bottomGradientBoost
        } else {
            resolvedConfig.bottomGradientBoost
        }

        bottomGradientBoost?.let { boost ->
            // A negative bottom inset extends the drawing below the bounds
            val bottomExtensionPx = -bottomExtension.toPx().coerceAtLeast(0f)
            // Example: a 12 px extension gives a bottom inset of -12, so the boost rectangle runs
            // 12 px below the bounds; negative extensions are clamped to 0.
            inset(0f, 0f, 0f, bottomExtensionPx) {
                drawRect(brush = bottomBoostBrush(boost))
            }
        }
        drawContent()
    }
}

/**
 * With protectStrokeOuterEdge, the material is drawn in an offscreen layer clipped to the shape,
 * and LayerState relies on this clip to hide the outer half of its double-width stroke. Otherwise
 * a plain clip is added only for an explicit shape or a non-zero corner radius.
 */
private fun materialShapeModifier(
    shape: Shape?,
    resolvedConfig: ResolvedConfig,
    materialShape: Shape
): Modifier {
    if (resolvedConfig.protectStrokeOuterEdge) {
        return Modifier.graphicsLayer {
            this.shape = materialShape
            clip = true
            compositingStrategy = CompositingStrategy.Offscreen
        }
    }
    if (shape == null && resolvedConfig.cornerRadius == 0f) {
        return Modifier
    }
    return Modifier.clip(materialShape)
}

/**
 * Chooses between the backdrop blur and an overlay-only fallback. The fallback layers are
 * converted once per modifier build and reused when there is no drawing-time config.
 */
private fun blurModifier(
    state: GraphicsLayerBlurSource?,
    resolvedConfig: ResolvedConfig,
    blurEnabled: Boolean,
    bottomExtensions: LayerBottomExtensions,
    resolvedConfigForDrawing: (() -> ResolvedConfig)?,
    outputBlur: MaterialOutputBlur,
    progressiveBlurForDrawing: ((Float) -> BackdropProgressiveBlur)?,
    backdropCover: (() -> Color)?
): Modifier {
    val resolvedFallbackLayers = resolvedConfig.fallbackOverlayLayers.toBrushLayers()
    return if (shouldBlur(state != null, blurEnabled, resolvedConfig.blurRadiusDp)) {
        requireNotNull(state)
        // A draw-time overlay provider is built only when a drawing-time config or a base-colour
        // cover exists. Its first lambda puts the cover ahead of the overlay layers, and its
        // second supplies the fallback layers.
        val backdropBlurOverlay = if (resolvedConfigForDrawing == null && backdropCover == null) {
            null
        } else {
            // Falls back to the composed config, so the cover alone is enough to use the provider.
            val configProvider = { resolvedConfigForDrawing?.invoke() ?: resolvedConfig }
            BackdropBlurOverlayForDrawing(
                {
                    configProvider().overlayLayers.toBrushLayers()
                        .withBackdropCover(backdropCover?.invoke()).orEmpty()
                },
                {
                    configProvider().fallbackOverlayLayers.toBrushLayers().orEmpty()
                }
            )
        }
        Modifier.backdropBlurWithExtension(
            state = state,
            radius = resolvedConfig.blurRadiusDp,
            gradientDirection = resolvedConfig.blurGradientDirection,
            colorOverlayLayers = resolvedConfig.overlayLayers.toBrushLayers(),
            fallbackColorOverlayLayers = resolvedFallbackLayers,
            blurBottomExtension = bottomExtensions.blurBottomExtension,
            overlayBottomExtension = bottomExtensions.overlayBottomExtension,
            overlayForDrawing = backdropBlurOverlay,
            outputBlurRadiusDp = outputBlur.radiusDp,
            outputBlurShape = if (outputBlur.radiusDp != null) outputBlur.shape else null,
            progressiveBlurForDrawing = progressiveBlurForDrawing
        )
    } else {
        // Fallback path: only the fallback overlay layers are drawn, extended below the bounds in
        // the same way as the boost, and then the content.
        Modifier.drawWithContent {
            val layersToDraw = if (resolvedConfigForDrawing != null) {
                resolvedConfigForDrawing().fallbackOverlayLayers.toBrushLayers()
            } else {
                resolvedFallbackLayers
            }
            val drawLayers: (DrawScope) -> Unit = { drawScope ->
                if (layersToDraw != null) {
                    with(drawScope) {
                        val bottomExtensionPx = -bottomExtensions.overlayBottomExtension.toPx().coerceAtLeast(0f)
                        inset(0f, 0f, 0f, bottomExtensionPx) {
                            drawOverlayLayers(this, layersToDraw)
                        }
                    }
                }
            }
            // With an output blur, the layers are drawn through the BlurredLayer with the shape
            // outline; a missing radius lambda gives radius 0.
            val outputBlurState = outputBlur.state
            if (outputBlurState != null) {
                outputBlurState.drawBlurred(
                    this,
                    outputBlur.radiusDp?.invoke() ?: 0f,
                    outputBlur.shape.createOutline(size, layoutDirection, this),
                    drawLayers
                )
            } else {
                drawLayers(this)
            }
            drawContent()
        }
    }
}

/**
 * Draws photon, glow and stroke through LayerState, with the content drawn last on top. It is
 * skipped when the composed config has none of them and there is no drawing-time config.
 */
private fun materialLayerModifier(
    resolvedConfig: ResolvedConfig,
    resolvedConfigForDrawing: (() -> ResolvedConfig)?,
    materialShape: Shape,
    materialLayerState: LayerState,
    outputBlurState: BlurredLayer?,
    outputBlurRadiusDp: (() -> Float)?
): Modifier {
    if (!hasOverlayLayers(resolvedConfig) && resolvedConfigForDrawing == null) {
        return Modifier
    }

    return Modifier.drawWithContent {
        // A drawing-time config replaces the animated one for this frame, and the stroke brush is
        // rebuilt from it on every draw.
        val config = resolvedConfigForDrawing?.invoke() ?: resolvedConfig
        materialLayerState.draw(
            this,
            config,
            materialShape.createOutline(size, layoutDirection, this),
            createLayerBrush(config),
            outputBlurState,
            outputBlurRadiusDp
        ) {
            drawContent()
        }
    }
}

/**
 * The alpha lambda is called inside the graphics layer block rather than during composition.
 */
private fun layersAlphaModifier(layersAlpha: (() -> Float)?): Modifier {
    if (layersAlpha == null) {
        return Modifier
    }
    return Modifier.graphicsLayer {
        alpha = layersAlpha()
    }
}

/**
 * Paints the opaque base colour before the rest of the chain, scaled by baseAlpha on each draw.
 * Nothing is drawn when the scale is 0 or below. With an output blur, the fill goes through the
 * BlurredLayer together with the shape outline.
 */
private fun baseColorModifier(
    baseColor: Color?,
    baseAlpha: (() -> Float)?,
    materialShape: Shape,
    outputBlurState: BlurredLayer?,
    outputBlurRadiusDp: (() -> Float)?
): Modifier {
    return if (baseColor != null) {
        Modifier.drawBehind {
            val alpha = baseAlpha?.invoke() ?: 1f
            if (alpha <= 0f) {
                return@drawBehind
            }
            val blankColor = baseColor.copy(alpha = baseColor.alpha * alpha)
            if (outputBlurState != null) {
                outputBlurState.drawBlurred(
                    this,
                    outputBlurRadiusDp?.invoke() ?: 0f,
                    materialShape.createOutline(size, layoutDirection, this)
                ) {
                    drawRect(color = blankColor)
                }
            } else {
                drawRect(color = blankColor)
            }
        }
    } else {
        Modifier
    }
}

/**
 * Creates a BlurredLayer backed by a graphics layer only when enabled; the holder is remembered
 * per graphics layer.
 */
@Composable
private fun rememberMaterialOutputBlurState(enabled: Boolean): BlurredLayer? {
    if (!enabled) {
        return null
    }

    val outputGraphicsLayer = rememberGraphicsLayer()
    return remember(outputGraphicsLayer) {
        BlurredLayer(outputGraphicsLayer)
    }
}

/**
 * Turns a gradient into a vertical Brush. Gradients that are not TopBottom are flipped: the
 * colours are reversed and the positions reversed and mirrored, so positions 0, 0.2, 1 become 0,
 * 0.8, 1 with the colours in reverse order. Without positions, the colours are spread evenly.
 */
private fun toBrushStops(gradient: GradientAnimation<Color, VkMaterial.Config.OverlayShader.VerticalGradient.Direction>): Brush {
    val colorList = if (gradient.direction == VkMaterial.Config.OverlayShader.VerticalGradient.Direction.TopBottom) {
        gradient.colors
    } else {
        gradient.colors.reversed()
    }

    val positions = gradient.positions
    if (positions == null) {
        return Brush.verticalGradient(colorList)
    }

    // Positions are mirrored for bottom-to-top gradients
    val alphaList = if (gradient.direction != VkMaterial.Config.OverlayShader.VerticalGradient.Direction.TopBottom) {
        positions.reversed().map { 1f - it }
    } else {
        positions
    }

    return Brush.verticalGradient(
        *alphaList.zip(colorList).toTypedArray()
    )
}

/**
 * Converts resolved layers to brush layers, dropping those without a gradient. The blend mode is
 * mapped by name onto the view-side enum, so both enums must share constant names or valueOf
 * throws IllegalArgumentException. An empty result becomes null, matching the null checks in the
 * callers.
 */
fun List<ResolvedOverlayLayer>?.toBrushLayers(): List<OverlayBrushLayer>? {
    if (this == null) {
        return null
    }
    val layers = mapNotNull { layer ->
        layer.gradient?.let { gradient -> OverlayBrushLayer(toBrushStops(gradient), com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayBlendMode.valueOf(layer.blendMode.name)) }
    }
    return layers.takeIf { it.isNotEmpty() }
}

/**
 * The Overlay boost is black on the two-stop ramp; Dark uses black and Light uses white, both on
 * the shared multi-stop ramp.
 */
private fun bottomBoostBrush(boost: VkMaterial.Config.BottomGradientBoost): Brush {
    val color = when (boost) {
        VkMaterial.Config.BottomGradientBoost.Overlay,
        VkMaterial.Config.BottomGradientBoost.Dark -> Color.Black
        VkMaterial.Config.BottomGradientBoost.Light -> Color.White
    }

    val stops = when (boost) {
        VkMaterial.Config.BottomGradientBoost.Overlay -> overlayBottomGradientStops
        VkMaterial.Config.BottomGradientBoost.Light,
        VkMaterial.Config.BottomGradientBoost.Dark -> lightBottomGradientStops
    }

    return Brush.verticalGradient(
        *stops.map { it.first to color.copy(alpha = it.second) }.toTypedArray()
    )
}

/**
 * Puts a solid cover layer first in the list when the cover colour has some alpha; a null or
 * transparent cover returns the list unchanged, null included.
 */
private fun List<OverlayBrushLayer>?.withBackdropCover(cover: Color?): List<OverlayBrushLayer>? {
    if (cover == null || cover.alpha <= 0f) {
        return this
    }

    val coverBrush = SolidColor(cover)
    return buildList {
        add(OverlayBrushLayer(coverBrush))
        addAll(this@withBackdropCover.orEmpty())
    }
}

/**
 * Insets rectangle and rounded outlines by the given distance; a distance of zero or less, or any
 * other outline type, is returned unchanged.
 */
private fun Outline.shrinkOutline(distance: Float): Outline {
    if (!(distance <= 0f)) {
        if (this is Outline.Rounded) {
            return Outline.Rounded(roundRect.shrinkRoundRect(distance))
        }
        if (this is Outline.Rectangle) {
            return Outline.Rectangle(rect.shrinkRect(distance))
        }
    }
    return this
}

/**
 * The inset is capped at half the shorter side so the rectangle cannot invert. For 40 x 20 with
 * distance 15, the inset is 10, which leaves zero height, and a corner radius of 12 shrinks to 2.
 */
private fun RoundRect.shrinkRoundRect(distance: Float): RoundRect {
    val inset = distance.coerceAtMost(minOf(width, height) / 2f)
    return RoundRect(
        left + inset,
        top + inset,
        right - inset,
        bottom - inset,
        topLeftCornerRadius.shrinkCornerRadius(inset),
        topRightCornerRadius.shrinkCornerRadius(inset),
        bottomRightCornerRadius.shrinkCornerRadius(inset),
        bottomLeftCornerRadius.shrinkCornerRadius(inset)
    )
}

private fun Rect.shrinkRect(distance: Float): Rect {
    val inset = distance.coerceAtMost(minOf(right - left, bottom - top) / 2f)
    return Rect(left + inset, top + inset, right - inset, bottom - inset)
}

/**
 * Corner radii shrink by the same inset and stop at 0, so the inner corner follows the outer one.
 */
private fun CornerRadius.shrinkCornerRadius(distance: Float): CornerRadius {
    return CornerRadius(
        (x - distance).coerceAtLeast(0f),
        (y - distance).coerceAtLeast(0f)
    )
}

/**
 * Light config whose overlay colour is resolved from a resource through the current Context, which
 * is why it must be called in composition.
 */
@Composable
internal fun lightMaterialConfig(
    blur: VkMaterial.Config.Blur,
    stroke: VkMaterial.Config.Stroke? = null
): VkMaterial.Config {
    return VkMaterial.Config(
        blur = blur,
        overlayShader = VkMaterial.Config.OverlayShader.SolidColor(Color(LocalContext.current.resolveColor(ResourceIds.blurOverlayBackground))),
        stroke = stroke
    )
}

/** Glow scale of a shape: the longer side is 1.35, the other side keeps its proportion. */
data class NormalizedSize(val width: Float, val height: Float)

/** A glow stop: [alpha] of the glow colour at [position], a fraction of the glow radius. */
data class AlphaStop(val position: Float, val alpha: Float)

/** How far the blur and the overlays reach below the material's bounds. */
private class LayerBottomExtensions(
    val blurBottomExtension: Dp,
    val overlayBottomExtension: Dp
)

/** Layer, radius and shape of the blur over the drawn material; [state] is null when it is off. */
private class MaterialOutputBlur(
    val state: BlurredLayer?,
    val radiusDp: (() -> Float)?,
    val shape: Shape
)

/**
 * Draws the material's layers behind the content: the photon's inner shadows, the glow, the
 * photon's anti-photon layer and the stroke. With [glowLayerBlurRadiusDp] the glow is a blurred
 * oval tinted with the glow colour, otherwise a radial gradient scaled to the shape.
 */
private class LayerState(private val glowLayerBlurRadiusDp: Float?) {

    /**
     * Both renderers live as long as this LayerState, which vkMaterialEffect keeps per glow radius
     * and density.
     */
    private val innerShadowRenderer = InnerShadowRenderer()
    private val ovalShaderCache = OvalShaderCache()

    /**
     * Draws the layers either directly or through the output blur holder with the outline, then
     * runs content, so the content itself is drawn outside that holder.
     */
    fun draw(
        scope: DrawScope,
        config: ResolvedConfig,
        outline: Outline,
        strokeBrush: Brush?,
        outputBlurState: BlurredLayer?,
        outputBlurRadiusDp: (() -> Float)?,
        content: () -> Unit
    ) {
        if (outputBlurState != null) {
            outputBlurState.drawBlurred(scope, outputBlurRadiusDp?.invoke() ?: 0f, outline) {
                drawLayers(this, config, outline, strokeBrush)
            }
        } else {
            drawLayers(scope, config, outline, strokeBrush)
        }
        content()
    }

    /**
     * Pixel sizes are taken from the scope's density on each draw.
     */
    private fun drawLayers(scope: DrawScope, config: ResolvedConfig, outline: Outline, strokeBrush: Brush?) {
        val cornerRadiusPx = with(scope) { config.cornerRadius.dp.toPx() }
        val strokeWidthPx = with(scope) { config.strokeWidthDp.dp.toPx() }
        // Same order as the view material: inner shadows (inside a protected stroke), glow, then
        // the anti-photon layer and the stroke on top.
        config.photon?.let { photon ->
            val shadowOutline = if (config.protectStrokeOuterEdge) outline.shrinkOutline(strokeWidthPx) else outline
            innerShadowRenderer.drawInnerShadows(scope, photon, shadowOutline)
        }
        config.glow?.let { glow -> drawGlow(scope, glow, outline) }
        config.photon?.let { photon -> innerShadowRenderer.drawAntiPhoton(scope, photon, cornerRadiusPx) }
        if (strokeBrush != null && config.strokeWidthDp > 0f) {
            // A protected outer edge is clipped by the shape, so the stroke is centred on the edge
            // at twice the width and only its inner half shows.
            if (config.protectStrokeOuterEdge) {
                scope.drawOutline(outline, strokeBrush, style = Stroke(width = strokeWidthPx * 2f))
            } else {
                // Otherwise the outline is shrunk by half the width so the stroke lies inside the
                // edge; a 4 px stroke is centred 2 px in and covers 0 to 4 px.
                scope.drawOutline(outline.shrinkOutline(strokeWidthPx / 2f), strokeBrush, style = Stroke(width = strokeWidthPx))
            }
        }
    }

    /**
     * Skips sizes of zero or less. With a glow blur radius, the cached oval shader is drawn in the
     * outline and tinted with SrcIn, so the shader's alpha shapes a fill of the glow colour.
     */
    private fun drawGlow(scope: DrawScope, glow: VkMaterial.Config.Glow, outline: Outline) {
        val width = scope.size.width
        val height = scope.size.height
        if (width <= 0f || height <= 0f) return
        val blurRadiusDp = glowLayerBlurRadiusDp
        if (blurRadiusDp != null) {
            val shader = ovalShaderCache.getOvalShader(width, height, with(scope) { blurRadiusDp.dp.toPx() })
            scope.drawOutline(outline, ShaderBrush(shader), colorFilter = ColorFilter.tint(glow.color, BlendMode.SrcIn))
        } else {
            val stops = defaultAlphaStops()
            val scale = normalizedSize(width, height)
            val centerX = width / 2f
            val centerY = height / 2f
            // Radial gradient centred on the shape, with half the longer side as its radius and
            // the glow alpha multiplied into each stop; CLAMP carries the transparent last stop
            // past the radius.
            val shader = android.graphics.RadialGradient(
                centerX,
                centerY,
                maxOf(width, height) / 2f,
                stops.map { glow.color.copy(alpha = glow.color.alpha * it.alpha).toArgb() }.toIntArray(),
                stops.map { it.position }.toFloatArray(),
                android.graphics.Shader.TileMode.CLAMP
            ).apply {
                // Scaling about the centre stretches the circle into an ellipse with the shape's
                // proportions, using the factors from normalizedSize.
                setLocalMatrix(android.graphics.Matrix().apply { setScale(scale.width, scale.height, centerX, centerY) })
            }
            scope.drawOutline(outline, ShaderBrush(shader))
        }
    }
}
