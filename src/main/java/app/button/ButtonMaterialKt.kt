/*
 * Builds the material description of a button (blur, solid overlay fill, corner radius, stroke,
 * glow and photon inner shadows) from a ComposeButtonMaterialRequest, or returns null when the
 * request is not eligible. createButtonConfig first checks eligibility, then sends primary filled
 * buttons to buildDefaultConfig. It sends every other button through buildStroke and then one of
 * buildNeutralConfig, buildTextConfig or an inline config, chosen by style, appearance and theme.
 * Each non-null result ends in applyFlatStyle. All helpers are pure functions of their arguments
 * and share no state.
 */
package app.button

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.material.PhotonConfig
import com.vk.core.compose.material.VkMaterial

/**
 * Base colour of the neutral anti-photon layer; buildNeutralConfig replaces its alpha with
 * effectAlpha * 0.7.
 */
private val NeutralAntiPhotonColor = Color(0xFF525252)

/**
 * Scaled by effectAlpha before use, so effectAlpha 0.5 gives a white stroke at alpha 0.2.
 */
private const val NeutralBorderAlpha = 0.4f

/**
 * Branch order matters: eligibility first, then primary filled, then the when below. Each Primary
 * case that reaches the when is Neutral or Overlay, so buildStroke returns a non-null stroke for
 * it and the requireNotNull calls hold.
 */
internal fun createButtonConfig(request: ComposeButtonMaterialRequest): VkMaterial.Config? {

    // Non-lego requests and the Tertiary and Link styles get no material at all.
    if (!buttonMaterialSupportsAppearance(request.isLego, request.style, request.appearance)) return null

    // Primary with any appearance except Neutral or Overlay skips buildStroke; its stroke, if any,
    // comes from buildDefaultConfig.
    if (request.style.isPrimaryFilled(request.appearance)) {
        return buildDefaultConfig(request).applyFlatStyle()
    }

    // Null only for Secondary or Outline without a borderColor; such configs then render without a
    // stroke.
    val stroke = buildStroke(request)

    val config = when {
        // Light-theme neutral primary gets the photon shadow config; its stroke is the plain
        // 0.4-scaled white from the else branch of buildStroke.
        request.style == ButtonStyle.Primary && request.appearance == ButtonAppearance.Neutral && !request.isDarkTheme -> buildNeutralConfig(
            size = request.size,
            backgroundColor = request.backgroundColor,
            stroke = requireNotNull(stroke),
            effectAlpha = request.effectAlpha
        )

        // Dark-theme neutral primary gets the blurred, glowing text config, with the white
        // gradient stroke from buildStroke.
        request.style == ButtonStyle.Primary && request.appearance == ButtonAppearance.Neutral -> buildTextConfig(
            size = request.size,
            backgroundColor = request.backgroundColor,
            stroke = requireNotNull(stroke),
            effectAlpha = request.effectAlpha
        )

        // Only Primary with Overlay appearance reaches here, with a stroke at 0.8 * effectAlpha
        // and a glow at full effectAlpha.
        request.style == ButtonStyle.Primary -> VkMaterial.Config(
            blur = VkMaterial.Config.Blur.ExtraSmall,
            overlayShader = request.backgroundColor.toOverlayShader(),
            fallbackOverlayShader = request.backgroundColor.toOverlayShader(),
            cornerRadius = request.size.cornerRadiusDp,
            stroke = stroke,
            glow = VkMaterial.Config.Glow(
                color = Color.White.copy(alpha = request.effectAlpha)
            ),
        )

        else -> VkMaterial.Config(
            blur = when {
                // Among Secondary and Outline, only Secondary Overlay blurs what lies behind; all
                // others are unblurred.
                request.style == ButtonStyle.Secondary && request.appearance == ButtonAppearance.Overlay -> {
                    VkMaterial.Config.Blur.Medium
                }

                else -> {
                    VkMaterial.Config.Blur.None
                }
            },
            overlayShader = request.backgroundColor.toOverlayShader(),
            fallbackOverlayShader = request.backgroundColor.toOverlayShader(),
            cornerRadius = request.size.cornerRadiusDp,
            stroke = stroke
        )
    }

    // Marks the stroke's outer edge as protected whenever this config has a stroke.
    return config.applyFlatStyle()
}

/**
 * The appearance argument is not consulted; eligibility depends only on isLego and style.
 */
internal fun buttonMaterialSupportsAppearance(
    isLego: Boolean,
    style: ButtonStyle,
    appearance: ButtonAppearance,
): Boolean {
    return isLego &&
            when (style) {
                ButtonStyle.Primary, ButtonStyle.Secondary, ButtonStyle.Outline -> true
                ButtonStyle.Tertiary, ButtonStyle.Link -> false
            }
}

/**
 * True for Primary with any appearance, and for Secondary only with Overlay; always false when
 * isLego is false.
 */
internal fun buttonMaterialIsFilledStyle(
    isLego: Boolean,
    style: ButtonStyle,
    appearance: ButtonAppearance,
): Boolean {
    return isLego &&
            when (style) {
                ButtonStyle.Primary -> true
                ButtonStyle.Secondary -> appearance == ButtonAppearance.Overlay
                ButtonStyle.Outline, ButtonStyle.Tertiary, ButtonStyle.Link -> false
            }
}

/**
 * Overlaps filledStyle for Primary (both true), and is its complement for Secondary: tinted unless
 * Overlay.
 */
internal fun buttonMaterialIsTintedStyle(
    isLego: Boolean,
    style: ButtonStyle,
    appearance: ButtonAppearance,
): Boolean {
    return isLego &&
            when (style) {
                ButtonStyle.Primary -> true
                ButtonStyle.Secondary -> appearance != ButtonAppearance.Overlay
                ButtonStyle.Outline, ButtonStyle.Tertiary, ButtonStyle.Link -> false
            }
}

/**
 * Radius grows with size: Small 8, Medium 12, Large 16.
 */
private val ButtonSize.cornerRadiusDp: Float
    get() = when (this) {
        ButtonSize.Small -> 8f
        ButtonSize.Medium -> 12f
        ButtonSize.Large -> 16f
    }

/**
 * The first matching branch wins, so Secondary and Outline always use the request's own border
 * (width defaulting to 1) and never the white strokes below.
 */
private fun buildStroke(request: ComposeButtonMaterialRequest): VkMaterial.Config.Stroke? {
    return when {
        request.style == ButtonStyle.Secondary || request.style == ButtonStyle.Outline -> {
            request.borderColor?.let { borderColor ->
                VkMaterial.Config.Stroke(
                    widthDp = request.borderWidthDp ?: 1f,
                    color = borderColor
                )
            }
        }

        request.style.isPrimaryFilled(request.appearance) -> {
            buildStrokeStyle(startAlpha = NeutralBorderAlpha * request.effectAlpha, endAlpha = null)
        }

        // Only Primary can match here, since Secondary Overlay was caught by the first branch.
        request.appearance == ButtonAppearance.Overlay -> {
            buildStrokeStyle(startAlpha = 0.8f * request.effectAlpha, endAlpha = null)
        }

        // Dark-theme neutral primary gets a white gradient fading from effectAlpha to 0.16 *
        // effectAlpha.
        request.style == ButtonStyle.Primary && request.appearance == ButtonAppearance.Neutral && request.isDarkTheme -> {
            buildStrokeStyle(
                startAlpha = 1f * request.effectAlpha,
                endAlpha = 0.16f * request.effectAlpha
            )
        }

        else -> {
            // Remaining case is Primary Neutral in light theme.
            buildStrokeStyle(
                startAlpha = NeutralBorderAlpha * request.effectAlpha,
                endAlpha = null
            )
        }
    }
}

/**
 * Always a 1dp white stroke; a null endAlpha leaves gradientEndColor null, giving one solid
 * colour.
 */
private fun buildStrokeStyle(
    startAlpha: Float,
    endAlpha: Float?,
): VkMaterial.Config.Stroke {
    val startColor = Color.White.copy(alpha = startAlpha)

    return VkMaterial.Config.Stroke(
        widthDp = 1f,
        color = startColor,
        gradientEndColor = endAlpha?.let { Color.White.copy(alpha = it) }
    )
}

/**
 * With photon enabled, the button gets sized inner shadows and a 0.4-scaled stroke. Otherwise it
 * is a flat fill with no stroke, which applyFlatStyle then leaves unchanged.
 */
private fun buildDefaultConfig(request: ComposeButtonMaterialRequest): VkMaterial.Config {
    return if (request.photonEnabled) {
        buildSizedConfig(
            size = request.size,
            backgroundColor = request.backgroundColor,
            stroke = buildStrokeStyle(startAlpha = NeutralBorderAlpha * request.effectAlpha, endAlpha = null),
            effectAlpha = request.effectAlpha
        )
    } else {
        VkMaterial.Config(
            blur = VkMaterial.Config.Blur.None,
            overlayShader = request.backgroundColor.toOverlayShader(),
            fallbackOverlayShader = request.backgroundColor.toOverlayShader(),
            cornerRadius = request.size.cornerRadiusDp,
            stroke = null,
            photon = null
        )
    }
}

/**
 * Two white inner shadows share one alpha, shadowAlpha * effectAlpha; Medium with effectAlpha 0.5
 * gives 0.45. The second shadow is offset -2dp on Y with a size-dependent blur. The anti-photon
 * layer reuses the button's background colour.
 */
private fun buildSizedConfig(
    size: ButtonSize,
    backgroundColor: Color,
    stroke: VkMaterial.Config.Stroke,
    effectAlpha: Float,
): VkMaterial.Config {
    val values = when (size) {
        ButtonSize.Small -> CustomPhotonValues(
            colorBlurRadiusDp = 16f,
            secondShadowBlurRadiusDp = 13f,
            shadowAlpha = 0.75f
        )

        ButtonSize.Medium -> CustomPhotonValues(
            colorBlurRadiusDp = 28f,
            secondShadowBlurRadiusDp = 16f,
            shadowAlpha = 0.9f
        )

        ButtonSize.Large -> CustomPhotonValues(
            colorBlurRadiusDp = 28f,
            secondShadowBlurRadiusDp = 20f,
            shadowAlpha = 1f
        )
    }

    return VkMaterial.Config(
        blur = VkMaterial.Config.Blur.None,
        overlayShader = backgroundColor.toOverlayShader(),
        fallbackOverlayShader = backgroundColor.toOverlayShader(),
        cornerRadius = size.cornerRadiusDp,
        stroke = stroke,
        photon = PhotonConfig(
            innerShadows = listOf(
                PhotonConfig.InnerShadow(
                    color = Color.White.copy(alpha = values.shadowAlpha * effectAlpha),
                    backgroundColor = backgroundColor,
                    offsetYDp = 0f,
                    blurRadiusDp = 4f
                ),
                PhotonConfig.InnerShadow(
                    color = Color.White.copy(alpha = values.shadowAlpha * effectAlpha),
                    backgroundColor = backgroundColor,
                    offsetYDp = -2f,
                    blurRadiusDp = values.secondShadowBlurRadiusDp
                )
            ),
            antiPhotonLayer = PhotonConfig.AntiPhotonLayer(
                color = backgroundColor,
                blurRadiusDp = values.colorBlurRadiusDp
            )
        )
    )
}

/**
 * Like buildSizedConfig, but the two shadows have separate alphas and the anti-photon layer uses
 * the fixed neutral colour. Small with effectAlpha 1 gives shadow alphas 0.8 and 0.6 and
 * anti-photon alpha 0.7.
 */
private fun buildNeutralConfig(
    size: ButtonSize,
    backgroundColor: Color,
    stroke: VkMaterial.Config.Stroke,
    effectAlpha: Float,
): VkMaterial.Config {
    val values = when (size) {
        ButtonSize.Small -> NeutralPhotonValues(
            firstShadowAlpha = 0.8f,
            secondShadowAlpha = 0.6f,
            secondShadowBlurRadiusDp = 20f,
            antiPhotonBlurRadiusDp = 16f
        )

        ButtonSize.Medium -> NeutralPhotonValues(
            firstShadowAlpha = 0.9f,
            secondShadowAlpha = 0.7f,
            secondShadowBlurRadiusDp = 20f,
            antiPhotonBlurRadiusDp = 18f
        )

        ButtonSize.Large -> NeutralPhotonValues(
            firstShadowAlpha = 0.9f,
            secondShadowAlpha = 0.7f,
            secondShadowBlurRadiusDp = 28f,
            antiPhotonBlurRadiusDp = 24f
        )
    }

    return VkMaterial.Config(
        blur = VkMaterial.Config.Blur.None,
        overlayShader = backgroundColor.toOverlayShader(),
        fallbackOverlayShader = backgroundColor.toOverlayShader(),
        cornerRadius = size.cornerRadiusDp,
        stroke = stroke,
        photon = PhotonConfig(
            innerShadows = listOf(
                PhotonConfig.InnerShadow(
                    color = Color.White.copy(alpha = values.firstShadowAlpha * effectAlpha),
                    backgroundColor = backgroundColor,
                    offsetYDp = 0f,
                    blurRadiusDp = 4f
                ),
                PhotonConfig.InnerShadow(
                    color = Color.White.copy(alpha = values.secondShadowAlpha * effectAlpha),
                    backgroundColor = backgroundColor,
                    offsetYDp = -2f,
                    blurRadiusDp = values.secondShadowBlurRadiusDp
                )
            ),
            antiPhotonLayer = PhotonConfig.AntiPhotonLayer(
                color = NeutralAntiPhotonColor.copy(alpha = effectAlpha * 0.7f),
                blurRadiusDp = values.antiPhotonBlurRadiusDp
            )
        )
    )
}

/**
 * The fallback fill composites the background over black, so a translucent background becomes
 * opaque when the fallback shader is used.
 */
private fun buildTextConfig(
    size: ButtonSize,
    backgroundColor: Color,
    stroke: VkMaterial.Config.Stroke,
    effectAlpha: Float,
): VkMaterial.Config {
    return VkMaterial.Config(
        blur = VkMaterial.Config.Blur.ExtraSmall,
        overlayShader = backgroundColor.toOverlayShader(),
        fallbackOverlayShader = backgroundColor
            .compositeOver(Color.Black)
            .toOverlayShader(),
        cornerRadius = size.cornerRadiusDp,
        stroke = stroke,
        glow = VkMaterial.Config.Glow(
            color = Color.White.copy(alpha = effectAlpha)
        )
    )
}

/**
 * Returns the same instance when there is no stroke; otherwise returns a copy with
 * protectStrokeOuterEdge enabled.
 */
private fun VkMaterial.Config.applyFlatStyle(): VkMaterial.Config {
    return when {
        stroke == null -> {
            this
        }

        else -> {
            copy(protectStrokeOuterEdge = true)
        }
    }
}

private fun Color.toOverlayShader(): VkMaterial.Config.OverlayShader {
    return VkMaterial.Config.OverlayShader.SolidColor(this)
}

/**
 * Excludes Neutral and Overlay, which createButtonConfig handles with their own branches.
 */
private fun ButtonStyle.isPrimaryFilled(appearance: ButtonAppearance): Boolean {
    return this == ButtonStyle.Primary && appearance != ButtonAppearance.Neutral && appearance != ButtonAppearance.Overlay
}
