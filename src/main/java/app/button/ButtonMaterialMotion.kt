/*
 * Builds the per-frame material look of an animated button by blending a source and a target
 * VkMaterial.Config. rememberButtonMaterialMotion connects the photon motion controller and a
 * blurred graphics layer to a remembered AnimatedInnerShadow, then pushes the latest spec and
 * status into it on every recomposition. lerpButtonConfig mixes two configs for one
 * PhotonButtonMotionFrame, blending the overlay, stroke, photon effects and glow separately. Each
 * of these helpers draws the target colour, with its alpha scaled, over the source colour. Loader
 * frames switch between configs instead of blending them, and while a container blur is active,
 * solid near-white overlays are faded towards grey.
 */
package app.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.util.lerp
import com.vk.core.compose.component.button.animation.PhotonButtonMotionFrame
import com.vk.core.compose.component.button.animation.scaleTrackAlpha
import com.vk.core.compose.component.button.animation.rememberPhotonButtonMotion
import com.vk.core.compose.component.button.animation.resolveMotionAppearance
import com.vk.core.compose.material.BlurredLayer
import com.vk.core.compose.material.PhotonConfig
import com.vk.core.compose.material.VkMaterial
import kotlin.ranges.coerceIn

/**
 * Colour that fadeToGrey moves solid near-white overlays towards while the container is blurred.
 */
private val greyColor = Color(0xFFA1A1A1)

/**
 * Returns the same AnimatedInnerShadow across recompositions, refreshed with the current spec and
 * status each time this runs.
 */
@Composable
fun rememberButtonMaterialMotion(
    spec: ButtonMaterialMotionSpec,
    status: ButtonMaterialMotionStatus,
): AnimatedInnerShadow {
    val resolvedButtonAppearance = resolveMotionAppearance(
        appearance = spec.buttonAppearance,
        hasCustomColors = spec.hasCustomColors,
    )
    // A press only counts while the button is enabled, so a disabled button never plays the
    // pressed motion.
    val photonAnimation = rememberPhotonButtonMotion(
        buttonSize = spec.buttonSize,
        buttonStyle = spec.buttonStyle,
        buttonAppearance = resolvedButtonAppearance,
        motion = status.motion,
        pressed = status.isPressed && status.enabled,
        loading = status.isLoading,
    )
    val graphicsLayer = rememberGraphicsLayer()
    // Keyed on the graphics layer, so a new BlurredLayer is made only when that layer instance
    // changes.
    val blurredLayer = remember(graphicsLayer) {
        BlurredLayer(graphicsLayer)
    }
    // Remembered without keys: the controller, blur layer and initial values are taken from the
    // first composition only, and later changes reach the object through update below.
    val shadow = remember {
        AnimatedInnerShadow(
            controller = photonAnimation,
            transientOutputBlurState = blurredLayer,
            initialConfig = spec.config,
            initialStyle = spec.buttonStyle,
            initialOverlaySecondaryColor = spec.overlaySecondaryColor,
            initialBackgroundColor = spec.backgroundColor,
            initialEnabled = status.visualEnabled,
            initialMotion = status.motion,
            initialHasOpaqueBase = spec.hasOpaqueBase,
        )
    }.apply {
        // Runs on every recomposition, outside remember, so the shadow always sees the latest
        // layout key and config.
        contentLayoutKey = spec.contentLayoutKey
        update(
            config = spec.config,
            style = spec.buttonStyle,
            overlaySecondaryColor = spec.overlaySecondaryColor,
            backgroundColor = spec.backgroundColor,
            enabled = status.visualEnabled,
            motion = status.motion,
            hasOpaqueBase = spec.hasOpaqueBase,
        )
    }
    return shadow
}

/**
 * Converts any Outline variant into a Path, for example for clipping or drawing along the button
 * shape.
 */
internal fun Outline.toPath(): Path = buildPath()

/**
 * Produces the config to draw for one frame. Overlay and glow come from the blur-dimmed configs,
 * while stroke and photon effects come from the undimmed ones.
 */
internal fun lerpButtonConfig(
    sourceConfig: VkMaterial.Config?,
    targetConfig: VkMaterial.Config,
    frame: PhotonButtonMotionFrame,
    overlaySecondaryColor: Color,
    enabled: Boolean,
): VkMaterial.Config {
    // Loader frames never blend; they show one config or the other.
    if (frame.isLoader) {
        // The source config stays visible until the loader has fully expanded.
        val loaderConfig = if (frame.widthFraction < 1f && sourceConfig != null) sourceConfig else targetConfig
        return loaderConfig.dimmedIfNeeded(frame.containerBlurDp)
    }
    // Fast path: with no source, no overlay-base transition and full base photon alpha, there is
    // nothing to blend, so the target is returned as is, apart from dimming.
    if (sourceConfig == null && !frame.hasOverlayBaseTransition && frame.basePhotonAlpha >= 1f) {
        return targetConfig.dimmedIfNeeded(frame.containerBlurDp)
    }
    val blurDp = frame.containerBlurDp
    val materialSourceConfig = sourceConfig?.dimmedIfNeeded(blurDp)
    val materialTargetConfig = targetConfig.dimmedIfNeeded(blurDp)
    val resolvedOverlayWidthFraction = frame.widthFraction.coerceIn(0f, 1f)
    // Example: widthFraction 0.25 and sourceEffectsAlpha 0.8 give sourceFraction 0.75,
    // sourceLayerAlpha 0.6 and targetLayerAlpha 0.25. During an overlay-base transition the source
    // is dropped completely.
    val sourceFraction = if (frame.hasOverlayBaseTransition) 0f else 1f - resolvedOverlayWidthFraction
    val sourceLayerAlpha = frame.sourceEffectsAlpha * sourceFraction
    val targetLayerAlpha = resolvedOverlayWidthFraction
    // Starting colour of the overlay-base transition: black with full track alpha, adjusted by
    // scaleTrackAlpha for the enabled state.
    val baseOverlayColor = Color.Black.copy(alpha = scaleTrackAlpha(1f, enabled))
    return targetConfig.copy(
        overlayShader = if (frame.hasOverlayBaseTransition) {
            blendOverlayColor(frame, baseOverlayColor, overlaySecondaryColor)
        } else {
            blendOverlayShader(
                source = materialSourceConfig?.overlayShader,
                target = materialTargetConfig.overlayShader,
                targetAlpha = targetLayerAlpha,
            )
        },
        fallbackOverlayShader = if (frame.hasOverlayBaseTransition) {
            blendOverlayColor(frame, baseOverlayColor, overlaySecondaryColor)
        } else {
            blendOverlayShader(
                source = materialSourceConfig?.fallbackOverlayShader,
                target = materialTargetConfig.fallbackOverlayShader,
                targetAlpha = targetLayerAlpha,
            )
        },
        stroke = blendBorder(
            source = sourceConfig?.stroke,
            target = targetConfig.stroke,
            sourceAlpha = sourceFraction,
            targetAlpha = frame.gradientStrokeAlpha * targetLayerAlpha,
            transitionRatio = targetLayerAlpha,
        ),
        photon = blendEffects(
            source = sourceConfig?.photon,
            target = targetConfig.photon,
            sourceAlphaMultiplier = sourceLayerAlpha,
            targetAlphaMultiplier = targetLayerAlpha,
            transitionRatio = targetLayerAlpha,
        ),
        glow = if (frame.hasOverlayBaseTransition) {
            // In an overlay-base transition the glow is plain black, scaled by the base photon
            // alpha, and is removed once that alpha reaches 0.
            val photonAlpha = frame.basePhotonAlpha
            if (photonAlpha > 0f) {
                VkMaterial.Config.Glow(color = Color.Black.copy(alpha = scaleTrackAlpha(photonAlpha, enabled)))
            } else {
                null
            }
        } else {
            blendBackground(
                source = materialSourceConfig?.glow,
                target = materialTargetConfig.glow,
                sourceAlphaMultiplier = sourceLayerAlpha,
                targetAlphaMultiplier = targetLayerAlpha,
            )
        },
    )
}

/**
 * Blends a scalar alpha the same way the configs blend. A missing source means the target is used
 * directly. For example, source 0.2, target 1 and effectiveNewStateAlpha 0.5 give 0.6.
 */
internal fun lerpAlpha(
    sourceAlpha: Float?,
    targetAlpha: Float,
    frame: PhotonButtonMotionFrame,
): Float {
    if (sourceAlpha == null) return targetAlpha
    // Loader frames step from source to target only when widthFraction reaches 1.
    if (frame.isLoader) return if (frame.widthFraction < 1f) sourceAlpha else targetAlpha
    return lerp(
        start = sourceAlpha,
        stop = targetAlpha,
        fraction = frame.effectiveNewStateAlpha.coerceIn(0f, 1f),
    )
}

/**
 * Turns the overlay into a solid colour moving from sourceColor to targetColor as
 * contentStateAlpha goes from 0 to 1. That fraction is not clamped here.
 */
private fun blendOverlayColor(
    frame: PhotonButtonMotionFrame,
    sourceColor: Color,
    targetColor: Color,
): VkMaterial.Config.OverlayShader {
    return solidShader(
        lerp(
            start = sourceColor,
            stop = targetColor,
            fraction = frame.contentStateAlpha,
        ),
    )
}

/**
 * Crossfades two overlay shaders. Only SolidColor shaders can be mixed; a non-solid shader on one
 * side counts as transparent when the other side is solid.
 */
private fun blendOverlayShader(
    source: VkMaterial.Config.OverlayShader?,
    target: VkMaterial.Config.OverlayShader?,
    targetAlpha: Float,
): VkMaterial.Config.OverlayShader? {
    val sourceColor = (source as? VkMaterial.Config.OverlayShader.SolidColor)?.color
    val targetColor = (target as? VkMaterial.Config.OverlayShader.SolidColor)?.color
    // When neither side is a solid colour there is nothing to composite, so the shader switches at
    // the halfway point.
    if (sourceColor == null && targetColor == null) {
        return if (targetAlpha < 0.5f) source else target
    }
    // An opaque target fully covers the source, so the source keeps its alpha underneath.
    val sourceAlphaMultiplier = if (targetColor == null || targetColor.alpha < 1f) {
        1f - targetAlpha
    } else {
        1f
    }
    // Example: an opaque target at targetAlpha 0.25 is drawn at alpha 0.25 over a source at full
    // alpha. A translucent target would instead leave the source at 0.75 of its alpha.
    val blended = targetColor.orTransparent().scaleAlpha(targetAlpha).compositeOver(
        sourceColor.orTransparent().scaleAlpha(sourceAlphaMultiplier),
    )
    return solidShader(blended)
}

/**
 * Composites the glow colours and returns null when the result is fully transparent, so an
 * invisible glow is never drawn.
 */
private fun blendBackground(
    source: VkMaterial.Config.Glow?,
    target: VkMaterial.Config.Glow?,
    sourceAlphaMultiplier: Float,
    targetAlphaMultiplier: Float,
): VkMaterial.Config.Glow? = blendColor(
    source = source?.color,
    target = target?.color,
    sourceAlphaMultiplier = sourceAlphaMultiplier,
    targetAlphaMultiplier = targetAlphaMultiplier,
).takeIf { it.alpha > 0f }?.let { color ->
    VkMaterial.Config.Glow(color = color)
}

/**
 * Merges two photon configs, scaling the source side by sourceAlphaMultiplier and the target side
 * by targetAlphaMultiplier. Returns null when both inputs are null, or when neither shadows nor an
 * anti-photon layer remain.
 */
private fun blendEffects(
    source: PhotonConfig?,
    target: PhotonConfig?,
    sourceAlphaMultiplier: Float,
    targetAlphaMultiplier: Float,
    transitionRatio: Float,
): PhotonConfig? {
    if (source == null && target == null) return null
    // Source shadows are added before target shadows, so takeLast(4) keeps the target's shadows
    // first when more than four stay visible.
    val shadows = buildList {
        source?.innerShadows?.forEach { shadow ->
            add(shadow.scaleAlpha(sourceAlphaMultiplier))
        }
        target?.innerShadows?.forEach { shadow ->
            add(shadow.scaleAlpha(targetAlphaMultiplier))
        }
    }.filter { it.color.alpha > 0f }.takeLast(4)
    val sourceAntiPhotonLayer = source?.antiPhotonLayer
    val targetAntiPhotonLayer = target?.antiPhotonLayer
    val antiPhotonColor = blendColor(
        source = sourceAntiPhotonLayer?.color,
        target = targetAntiPhotonLayer?.color,
        sourceAlphaMultiplier = sourceAlphaMultiplier,
        targetAlphaMultiplier = targetAlphaMultiplier,
    )
    // The blur radius comes from whichever layer exists, or is interpolated by transitionRatio
    // when both exist. The layer is dropped when its blended colour is invisible.
    val blurBackDp = if (antiPhotonColor.alpha > 0f) {
        when {
            sourceAntiPhotonLayer == null -> requireNotNull(targetAntiPhotonLayer).blurRadiusDp
            targetAntiPhotonLayer == null -> sourceAntiPhotonLayer.blurRadiusDp
            else -> sourceAntiPhotonLayer.blurRadiusDp +
                (targetAntiPhotonLayer.blurRadiusDp - sourceAntiPhotonLayer.blurRadiusDp) * transitionRatio
        }
    } else {
        null
    }
    val blurred = blurBackDp?.let { radius ->
        PhotonConfig.AntiPhotonLayer(
            color = antiPhotonColor,
            blurRadiusDp = radius,
        )
    }
    val photon = PhotonConfig(
        innerShadows = shadows,
        antiPhotonLayer = blurred,
    )
    return photon.takeIf { it.innerShadows.isNotEmpty() || it.antiPhotonLayer != null }
}

/**
 * Blends two strokes. A missing side borrows the other side's width, so the width only animates
 * when both strokes exist. For example, 1dp to 2dp at ratio 0.5 gives 1.5dp.
 */
private fun blendBorder(
    source: VkMaterial.Config.Stroke?,
    target: VkMaterial.Config.Stroke?,
    sourceAlpha: Float,
    targetAlpha: Float,
    transitionRatio: Float,
): VkMaterial.Config.Stroke? {
    if (source == null && target == null) return null
    val sourceStroke = source ?: target ?: return null
    val targetStroke = target ?: requireNotNull(source)
    val color = blendColor(
        source = source?.color,
        target = target?.color,
        sourceAlphaMultiplier = sourceAlpha,
        targetAlphaMultiplier = targetAlpha,
    )
    val brushColor = blendBorderBrush(
        source = source,
        target = target,
        sourceAlpha = sourceAlpha,
        targetAlpha = targetAlpha,
    )
    // Returns no stroke when neither the flat colour nor the gradient end colour is visible.
    if (color.alpha <= 0f && (brushColor == null || brushColor.alpha <= 0f)) return null
    return VkMaterial.Config.Stroke(
        widthDp = sourceStroke.widthDp + (targetStroke.widthDp - sourceStroke.widthDp) * transitionRatio,
        color = color,
        gradientEndColor = brushColor,
    )
}

/**
 * Gives the blended gradient end colour, or null when neither stroke has a gradient. A side
 * without a gradient uses its flat colour, so a gradient appears from a solid stroke or fades back
 * into one.
 */
private fun blendBorderBrush(
    source: VkMaterial.Config.Stroke?,
    target: VkMaterial.Config.Stroke?,
    sourceAlpha: Float,
    targetAlpha: Float,
): Color? {
    if (source?.gradientEndColor == null && target?.gradientEndColor == null) return null
    return blendColor(
        source = source?.gradientEndColor ?: source?.color,
        target = target?.gradientEndColor ?: target?.color,
        sourceAlphaMultiplier = sourceAlpha,
        targetAlphaMultiplier = targetAlpha,
    )
}

/**
 * Source-over composite of the target on the source, after scaling each alpha. A null colour
 * counts as transparent, so a one-sided blend just fades that side in or out.
 */
private fun blendColor(
    source: Color?,
    target: Color?,
    sourceAlphaMultiplier: Float,
    targetAlphaMultiplier: Float,
): Color = target.orTransparent()
    .scaleAlpha(targetAlphaMultiplier)
    .compositeOver(source.orTransparent().scaleAlpha(sourceAlphaMultiplier))

private fun Color?.orTransparent(): Color = this ?: Color.Transparent

/**
 * The multiplier is clamped to 0..1, so alpha can only be reduced, never increased.
 */
private fun Color.scaleAlpha(multiplier: Float): Color {
    return copy(alpha = alpha * multiplier.coerceIn(0f, 1f))
}

/**
 * Scales both the shadow colour and its background colour, so the whole shadow fades together.
 */
private fun PhotonConfig.InnerShadow.scaleAlpha(multiplier: Float): PhotonConfig.InnerShadow {
    return copy(
        color = color.scaleAlpha(multiplier),
        backgroundColor = backgroundColor.scaleAlpha(multiplier),
    )
}

private fun solidShader(color: Color): VkMaterial.Config.OverlayShader {
    return VkMaterial.Config.OverlayShader.SolidColor(color = color)
}

/**
 * Applies dimming only when containerBlurDp is above 0 and the overlay, or the fallback if there
 * is no overlay, is a solid colour. Other configs are returned unchanged.
 */
private fun VkMaterial.Config.dimmedIfNeeded(containerBlurDp: Float): VkMaterial.Config {
    if (containerBlurDp <= 0f) return this
    val solidColorOverlay = (overlayShader ?: fallbackOverlayShader) as? VkMaterial.Config.OverlayShader.SolidColor
    if (solidColorOverlay == null) return this
    val color = solidColorOverlay.color
    val minChannel = minOf(color.red, color.green, color.blue)
    val maxChannel = maxOf(color.red, color.green, color.blue)
    // Only mostly opaque, near-white overlays are faded towards grey.
    val isColored = color.alpha < 0.75f || minChannel < 0.9f || maxChannel - minChannel > 6f / 255f
    if (isColored) return this

    val dimmedOverlay = overlayShader.fadeToGrey(containerBlurDp)
    val dimmedFallbackOverlay = fallbackOverlayShader.fadeToGrey(containerBlurDp)
    // The glow alpha is scaled by 1 minus containerBlurDp, so the glow fades out as the overlay
    // turns grey.
    val dimmedGlow = glow?.let {
        VkMaterial.Config.Glow(color = it.color.copy(alpha = it.color.alpha * (1f - containerBlurDp)))
    }
    return copy(
        overlayShader = dimmedOverlay,
        fallbackOverlayShader = dimmedFallbackOverlay,
        glow = dimmedGlow,
    )
}

/**
 * Non-solid shaders and null are returned unchanged; only solid colours are moved towards the grey
 * colour by the given fraction.
 */
private fun VkMaterial.Config.OverlayShader?.fadeToGrey(fraction: Float): VkMaterial.Config.OverlayShader? {
    val sourceColor = (this as? VkMaterial.Config.OverlayShader.SolidColor)?.color ?: return this
    return solidShader(
        color = lerp(
            start = sourceColor,
            stop = greyColor,
            fraction = fraction,
        ),
    )
}

/**
 * Adds the outline's rectangle, rounded rectangle or generic path to a new Path.
 */
private fun Outline.buildPath(): Path = Path().apply {
    when (this@buildPath) {
        is Outline.Rectangle -> addRect(rect)
        is Outline.Rounded -> addRoundRect(roundRect)
        is Outline.Generic -> addPath(path)
    }
}
