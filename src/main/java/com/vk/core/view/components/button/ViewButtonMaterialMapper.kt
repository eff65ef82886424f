/*
 * Turns one photon button motion frame into a MaterialMotionState. createMaterial reads the
 * frame's progress values to get alphas for the retained (from) and target (to) layers, surfaces
 * and photon layers, the ellipse color and blur, and up to two inner shadows. interpolateAlpha
 * moves a stored alpha toward a target using the same frame, and loader frames switch all at once.
 * fadeConfig darkens near-white solid overlays and dims their glow, while
 * resolveModalDragOverlayColor picks the color the ellipse is tinted toward.
 */
package com.vk.core.view.components.button

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.button.animation.PhotonButtonMotionFrame
import com.vk.core.tool.view.vkblur.MaterialMotionState
import com.vk.core.tool.view.vkblur.VkMaterial
import motion.ShadowBlur

/**
 * Fallback ellipse tint when the overlay has no dark solid color that is opaque enough.
 */
private const val LIGHT_OVERLAY_COLOR = 0xFFF7F7F7.toInt()
/**
 * Color that fadeOverlayShader blends a solid overlay toward as the fade progress grows.
 */
private const val DARK_OVERLAY_COLOR = 0xFFA1A1A1.toInt()

internal fun createMaterial(
    frame: PhotonButtonMotionFrame,
    retainedLayer: Bitmap?,
    retainedPhotonLayer: Bitmap?,
    targetConfig: VkMaterial.Config,
    overlaySecondaryColor: Int,
    appearance: VkButton.Appearance,
    density: Float,
    ellipseColorProgress: Float,
): MaterialMotionState {
    val hasFromLayer = retainedLayer != null
    // Loader frames and overlay base transitions keep the ellipse pure white and skip the overlay
    // tint.
    val modalDragTintEnabled = frame.isLoader || frame.hasOverlayBaseTransition
    val ellipseColor = when {
        modalDragTintEnabled -> Color.WHITE
        else -> {
            val modalDragOverlayColor = resolveModalDragOverlayColor(targetConfig)
            // Progress 0 gives white and 1 gives the resolved overlay color; 0.5 gives the
            // midpoint between them.
            ColorUtils.blendARGB(Color.WHITE, modalDragOverlayColor, ellipseColorProgress)
        }
    }
    // With no retained layer there is nothing to fade out. An overlay base transition with a
    // content alpha override fades it by base color progress. Non-Overlay appearances keep it
    // fully visible under the incoming layer. Overlay cross-fades, so newStateAlpha 0.3 gives 0.7.
    val fromLayerAlpha = when {
        !hasFromLayer -> 0f
        frame.hasOverlayBaseTransition && frame.contentStateAlphaOverride != null ->
            1f - frame.baseBackgroundColorProgress.coerceIn(0f, 1f)
        appearance != VkButton.Appearance.Overlay -> 1f
        else -> 1f - frame.newStateAlpha.coerceIn(0f, 1f)
    }
    // With nothing to cross-fade from, the target layer is drawn fully opaque at once.
    val toLayerAlpha = if (hasFromLayer) {
        frame.newStateAlpha.coerceIn(0f, 1f)
    } else {
        1f
    }
    // The surface uses effectiveNewStateAlpha, which may differ from the newStateAlpha used for
    // the layer.
    val toSurfaceAlpha = if (hasFromLayer) {
        frame.effectiveNewStateAlpha.coerceIn(0f, 1f)
    } else {
        1f
    }
    // The retained photon layer is drawn only during an overlay base transition, and there it
    // shares basePhotonAlpha with the target photon.
    val fromPhotonAlpha = if (
        frame.hasOverlayBaseTransition &&
        retainedPhotonLayer != null
    ) {
        frame.basePhotonAlpha.coerceIn(0f, 1f)
    } else {
        0f
    }
    // Outside that transition the target photon follows the target layer alpha.
    val toPhotonAlpha = if (frame.hasOverlayBaseTransition) {
        frame.basePhotonAlpha.coerceIn(0f, 1f)
    } else {
        toLayerAlpha
    }
    // Only overlay base transitions get a surface color, which blends white toward
    // overlaySecondaryColor by base color progress; in all other cases null is passed.
    val toSurfaceOverlayColor = if (frame.hasOverlayBaseTransition) {
        val backgroundBase = Color.WHITE
        ColorUtils.blendARGB(
            backgroundBase,
            overlaySecondaryColor,
            frame.baseBackgroundColorProgress,
        )
    } else {
        null
    }

    return MaterialMotionState(
        retainedLayer = retainedLayer,
        retainedPhotonLayer = retainedPhotonLayer,
        targetConfig = targetConfig,
        retainedAlpha = fromLayerAlpha,
        retainedPhotonAlpha = fromPhotonAlpha,
        targetBackgroundAlpha = toSurfaceAlpha,
        targetAlpha = toLayerAlpha,
        targetPhotonAlpha = toPhotonAlpha,
        targetBackgroundColorOverride = toSurfaceOverlayColor,
        strokeAlpha = frame.gradientStrokeAlpha.coerceIn(0f, 1f),
        containerBlurRadiusPx = ShadowBlur.blurRadiusPx(frame.containerBlurDp, density),
        ellipse = MaterialMotionState.Ellipse(
            color = ellipseColor,
            alpha = frame.ellipseAlpha.coerceIn(0f, 1f),
            widthFraction = frame.ellipseWidthFraction,
            heightFraction = frame.ellipseHeightFraction,
            blurRadiusPx = if (frame.isLoader) {
                // Loader ellipses turn the dp value into a blur sigma, and other ellipses use dp
                // times density directly as the radius.
                ShadowBlur.blurSigmaPx(frame.ellipseBlurDp, density)
            } else {
                frame.ellipseBlurDp * density
            },
            isOval = frame.ellipseIsOval,
        ),
        innerShadows = buildBlurLayers(frame, density),
        ellipseOverContent = frame.ellipseOverContent,
    )
}

/**
 * With no previous value the target is returned as is. Loaders keep the previous value until
 * newStateAlpha reaches 1 and then jump to the target. Other frames interpolate linearly: previous
 * 0.2, target 1 and progress 0.5 give 0.6.
 */
internal fun interpolateAlpha(
    previousAlpha: Float?,
    targetAlpha: Float,
    frame: PhotonButtonMotionFrame,
): Float {
    if (previousAlpha == null) return targetAlpha
    return if (frame.isLoader) {
        if (frame.newStateAlpha >= 1f) targetAlpha else previousAlpha
    } else {
        previousAlpha + (targetAlpha - previousAlpha) * frame.effectiveNewStateAlpha.coerceIn(0f, 1f)
    }
}

/**
 * Fades a config only when its active overlay (overlayShader, or the fallback when that is null)
 * is a near-white neutral solid color. Both shaders are blended toward DARK_OVERLAY_COLOR by
 * alpha, and the glow alpha is scaled by 1 - alpha. An alpha at or below 0 returns the config
 * unchanged.
 */
internal fun fadeConfig(config: VkMaterial.Config, alpha: Float): VkMaterial.Config {
    if (alpha <= 0f) return config
    val overlayShader = config.overlayShader ?: config.fallbackOverlayShader
    val overlaySolidColor = (overlayShader as? VkMaterial.Config.OverlayShader.SolidColor)?.color
    // Non-solid overlays are never faded.
    if (overlaySolidColor == null) return config
    val overlayRed = Color.red(overlaySolidColor)
    val overlayGreen = Color.green(overlaySolidColor)
    val overlayBlue = Color.blue(overlaySolidColor)
    // Only mostly opaque, near-white, almost grey overlays are faded
    val isNeutralLightOverlay = Color.alpha(overlaySolidColor) >= 192 &&
        minOf(overlayRed, overlayGreen, overlayBlue) >= 230 &&
        maxOf(overlayRed, overlayGreen, overlayBlue) - minOf(overlayRed, overlayGreen, overlayBlue) <= 6
    if (!isNeutralLightOverlay) return config
    // Both shaders are passed to fadeOverlayShader, which returns a non-solid one unchanged.
    return config.copy(
        overlayShader = fadeOverlayShader(alpha, config.overlayShader),
        fallbackOverlayShader = fadeOverlayShader(alpha, config.fallbackOverlayShader),
        glow = config.glow?.let { glow ->
            val glowAlpha = Color.alpha(glow.color)
            val alphaMultiplier = 1f - alpha
            // toInt truncates, so glow alpha 255 with fade 0.1 gives 229.5, which becomes 229.
            val resolvedGlowAlpha = (glowAlpha * alphaMultiplier).toInt()
            glow.copy(color = ColorUtils.setAlphaComponent(glow.color, resolvedGlowAlpha))
        },
    )
}

/**
 * Blends a solid overlay color toward DARK_OVERLAY_COLOR by progress; a null or non-solid shader
 * is returned as given.
 */
private fun fadeOverlayShader(
    progress: Float,
    shader: VkMaterial.Config.OverlayShader?,
): VkMaterial.Config.OverlayShader? {
    val solidShader = shader as? VkMaterial.Config.OverlayShader.SolidColor ?: return shader
    val resolvedOverlayColor = ColorUtils.blendARGB(
        solidShader.color,
        DARK_OVERLAY_COLOR,
        progress,
    )

    return VkMaterial.Config.OverlayShader.SolidColor(resolvedOverlayColor)
}

/**
 * Returns the active solid overlay color when its alpha is at least 128 and its luminance is below
 * 0.5. Otherwise, including when there is no solid overlay, it returns LIGHT_OVERLAY_COLOR.
 */
private fun resolveModalDragOverlayColor(config: VkMaterial.Config): Int {
    val configuredShader = config.overlayShader ?: config.fallbackOverlayShader
    val solidShader = configuredShader as? VkMaterial.Config.OverlayShader.SolidColor ?: return LIGHT_OVERLAY_COLOR
    val solidColor = solidShader.color
    val isUsableSolidColor = Color.alpha(solidColor) >= 128
    val solidColorLuminance = ColorUtils.calculateLuminance(solidColor)
    val isLightSolidColor = solidColorLuminance >= 0.5
    return if (isUsableSolidColor && !isLightSolidColor) solidColor else LIGHT_OVERLAY_COLOR
}

// Builds up to two white inner shadows; a shadow is skipped unless both its alpha and size are positive
private fun buildBlurLayers(
    frame: PhotonButtonMotionFrame,
    density: Float,
): List<MaterialMotionState.InnerShadow> {
    val first = frame.innerShadow1SizeDp
        .takeIf { frame.innerShadow1Alpha > 0f && it > 0f }
        ?.let {
            MaterialMotionState.InnerShadow(
                color = Color.WHITE,
                alpha = frame.innerShadow1Alpha.coerceIn(0f, 1f),
                spreadPx = it * density,
                blurRadiusPx = frame.innerShadow1BlurDp * density,
            )
        }
    val second = frame.innerShadow2SizeDp
        .takeIf { frame.innerShadow2Alpha > 0f && it > 0f }
        ?.let {
            MaterialMotionState.InnerShadow(
                color = Color.WHITE,
                alpha = frame.innerShadow2Alpha.coerceIn(0f, 1f),
                spreadPx = it * density,
                blurRadiusPx = frame.innerShadow2BlurDp * density,
            )
        }
    // The first shadow always comes before the second, and an empty list means the frame has no
    // inner shadows.
    return listOfNotNull(first, second)
}
