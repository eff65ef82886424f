/*
 * Turns a button's mode, appearance, size, theme and border into a VkMaterial.Config for its
 * background: blur level, overlay and fallback colors, corner radius, stroke, glow and photon
 * inner shadows. buildMaterialConfig is the entry point. It first filters with isLegoStyled, then
 * sends filled primary buttons through buildSemanticConfig and the rest through buildStroke,
 * resolveStroke and one of the per-case builders. Every non-null result passes through withoutBlur
 * last. shouldUseDefaultBackground and isPrimaryFilled are standalone predicates that call nothing
 * else here.
 */
package com.vk.core.view.components.button

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.vk.core.tool.view.vkblur.PhotonConfig
import com.vk.core.tool.view.vkblur.VkMaterial
import kotlin.math.roundToInt

/**
 * Rounds to 133 once, when the top-level properties are initialised; getDefaultRadiusPx returns
 * this cached value.
 */
private val defaultRadiusPx = 132.59999f.roundToInt()

fun getDefaultRadiusPx(): Int = defaultRadiusPx

private fun solidOverlay(@ColorInt color: Int): VkMaterial.Config.OverlayShader =
    VkMaterial.Config.OverlayShader.SolidColor(color)

/**
 * Scales only the alpha byte of an ARGB color and keeps its RGB bits. Example: white (alpha 255)
 * with a factor of 0.4 gives 102, so the result is 0x66FFFFFF.
 */
private fun withAlphaFactor(@ColorInt color: Int, alpha: Float): Int {
    // ushr keeps the shifted alpha unsigned for colors whose top bit is set. The clamp keeps
    // factors above 1 or below 0 inside a valid byte.
    val colorAlpha = ((color ushr 24) * alpha).roundToInt().coerceIn(0, 255)
    return (colorAlpha shl 24) or (color and 0x00FFFFFF)
}

/**
 * Builds a 1dp white stroke with its alpha scaled by startAlpha. A non-null endAlpha adds a second
 * white shade as the gradient end; null leaves gradientEndColor unset.
 */
private fun buildAlphaStroke(
    startAlpha: Float,
    endAlpha: Float?,
): VkMaterial.Config.Stroke =
    VkMaterial.Config.Stroke(
        widthDp = 1f,
        color = VkMaterial.Config.Stroke.StrokeColor.Solid(
            withAlphaFactor(Color.WHITE, startAlpha),
        ),
        gradientEndColor = endAlpha?.let { withAlphaFactor(Color.WHITE, it) },
    )

/**
 * True only for Primary with Accent, Positive or Negative. Primary Neutral, Primary Overlay and
 * every other mode give false.
 */
private fun isFilledPrimaryAppearance(
    mode: VkButton.Mode,
    appearance: VkButton.Appearance,
): Boolean = mode == VkButton.Mode.Primary &&
    appearance != VkButton.Appearance.Neutral &&
    appearance != VkButton.Appearance.Overlay

/**
 * True whenever an external override is present. Otherwise it is true only when the background is
 * neither colorful nor semantically overridden. Example: a colorful background with no overrides
 * gives false.
 */
fun shouldUseDefaultBackground(
    backgroundColorful: Boolean,
    hasSemanticBackgroundOverride: Boolean,
    hasExternalBackgroundOverride: Boolean,
): Boolean = hasExternalBackgroundOverride || (!backgroundColorful && !hasSemanticBackgroundOverride)

/**
 * Builds a photon-style config whose shadow strength and blur radii grow with size. Dp values are
 * multiplied by density to get pixels, so a Medium button at density 3 gets a second-shadow blur
 * of 84px and an anti-photon blur of 48px.
 */
private fun buildSizedConfig(
    size: VkButton.Size,
    density: Float,
    cornerRadius: Float,
    @ColorInt backgroundColor: Int,
    stroke: VkMaterial.Config.Stroke?,
): VkMaterial.Config {
    val sizeValues = when (size) {
        VkButton.Size.Small -> CustomPhotonValues(
            shadowAlpha = 0.75f,
            secondShadowBlurRadiusDp = 16f,
            colorBlurRadiusDp = 13f,
        )

        VkButton.Size.Medium -> CustomPhotonValues(
            shadowAlpha = 0.9f,
            secondShadowBlurRadiusDp = 28f,
            colorBlurRadiusDp = 16f,
        )

        VkButton.Size.Large -> CustomPhotonValues(
            shadowAlpha = 1f,
            secondShadowBlurRadiusDp = 28f,
            colorBlurRadiusDp = 20f,
        )
    }

    // Both inner shadows use the same white alpha. The first is centred with a 4dp blur and the
    // second is shifted up by 2dp. The anti-photon layer reuses the background color.
    return VkMaterial.Config(
        blur = VkMaterial.Config.Blur.None,
        overlayShader = solidOverlay(backgroundColor),
        fallbackOverlayShader = solidOverlay(backgroundColor),
        cornerRadius = cornerRadius,
        stroke = stroke,
        photon = PhotonConfig(
            innerShadows = listOf(
                PhotonConfig.InnerShadow(
                    color = withAlphaFactor(Color.WHITE, sizeValues.shadowAlpha),
                    backgroundColor = backgroundColor,
                    offsetY = 0f,
                    blurRadius = 4f * density,
                ),
                PhotonConfig.InnerShadow(
                    color = withAlphaFactor(Color.WHITE, sizeValues.shadowAlpha),
                    backgroundColor = backgroundColor,
                    offsetY = -2f * density,
                    blurRadius = sizeValues.secondShadowBlurRadiusDp * density,
                ),
            ),
            antiPhotonLayer = PhotonConfig.AntiPhotonLayer(
                color = backgroundColor,
                blurRadius = sizeValues.colorBlurRadiusDp * density,
            ),
        ),
    )
}

/**
 * Used for Primary Neutral in dark theme. The fallback overlay composites the background over
 * opaque black, so a translucent background still yields an opaque fallback, while the main
 * overlay keeps the background as given.
 */
private fun buildPrimaryConfig(
    cornerRadius: Float,
    @ColorInt backgroundColor: Int,
    stroke: VkMaterial.Config.Stroke?,
): VkMaterial.Config = VkMaterial.Config(
    blur = VkMaterial.Config.Blur.ExtraSmall,
    overlayShader = solidOverlay(backgroundColor),
    fallbackOverlayShader = solidOverlay(
        ColorUtils.compositeColors(backgroundColor, Color.BLACK),
    ),
    cornerRadius = cornerRadius,
    stroke = stroke,
    glow = VkMaterial.Config.Glow(
        color = Color.WHITE,
    ),
)

/**
 * Used for Primary Neutral in light theme. Unlike buildSizedConfig, the two inner shadows take
 * separate alphas, and the anti-photon layer uses a fixed color at 70% of its alpha instead of the
 * background color.
 */
private fun buildNeutralConfig(
    size: VkButton.Size,
    density: Float,
    cornerRadius: Float,
    @ColorInt backgroundColor: Int,
    stroke: VkMaterial.Config.Stroke?,
): VkMaterial.Config {
    val sizeValues = when (size) {
        VkButton.Size.Small -> NeutralPhotonValues(
            firstShadowAlpha = 0.8f,
            secondShadowAlpha = 0.6f,
            secondShadowBlurRadiusDp = 20f,
            antiPhotonBlurRadiusDp = 16f,
        )

        VkButton.Size.Medium -> NeutralPhotonValues(
            firstShadowAlpha = 0.9f,
            secondShadowAlpha = 0.7f,
            secondShadowBlurRadiusDp = 20f,
            antiPhotonBlurRadiusDp = 18f,
        )

        VkButton.Size.Large -> NeutralPhotonValues(
            firstShadowAlpha = 0.9f,
            secondShadowAlpha = 0.7f,
            secondShadowBlurRadiusDp = 28f,
            antiPhotonBlurRadiusDp = 24f,
        )
    }

    return VkMaterial.Config(
        blur = VkMaterial.Config.Blur.None,
        overlayShader = solidOverlay(backgroundColor),
        fallbackOverlayShader = solidOverlay(backgroundColor),
        cornerRadius = cornerRadius,
        stroke = stroke,
        photon = PhotonConfig(
            innerShadows = listOf(
                PhotonConfig.InnerShadow(
                    color = withAlphaFactor(Color.WHITE, sizeValues.firstShadowAlpha),
                    backgroundColor = backgroundColor,
                    offsetY = 0f,
                    blurRadius = 4f * density,
                ),
                PhotonConfig.InnerShadow(
                    color = withAlphaFactor(Color.WHITE, sizeValues.secondShadowAlpha),
                    backgroundColor = backgroundColor,
                    offsetY = -2f * density,
                    blurRadius = sizeValues.secondShadowBlurRadiusDp * density,
                ),
            ),
            antiPhotonLayer = PhotonConfig.AntiPhotonLayer(
                color = withAlphaFactor(
                    0xFF525252.toInt(),
                    0.7f,
                ),
                blurRadius = sizeValues.antiPhotonBlurRadiusDp * density,
            ),
        ),
    )
}

/**
 * Picks the default stroke for a mode and appearance. Branches are checked in order, so earlier,
 * narrower conditions win: Outline always gets a 1dp stroke in the border color, Secondary Overlay
 * a thinner 0.8dp one, Secondary Neutral and Accent a 1dp one, and Secondary Positive or Negative
 * none.
 */
private fun buildStroke(
    mode: VkButton.Mode,
    appearance: VkButton.Appearance,
    isDarkTheme: Boolean,
    @ColorInt borderColor: Int,
): VkMaterial.Config.Stroke? = when {
    mode == VkButton.Mode.Outline -> VkMaterial.Config.Stroke(
        widthDp = 1f,
        color = VkMaterial.Config.Stroke.StrokeColor.Solid(value = borderColor),
    )

    mode == VkButton.Mode.Secondary && appearance == VkButton.Appearance.Overlay -> VkMaterial.Config.Stroke(
        widthDp = 0.8f,
        color = VkMaterial.Config.Stroke.StrokeColor.Solid(value = borderColor),
    )

    mode == VkButton.Mode.Secondary &&
        (appearance == VkButton.Appearance.Neutral || appearance == VkButton.Appearance.Accent) -> {
        VkMaterial.Config.Stroke(
            widthDp = 1f,
            color = VkMaterial.Config.Stroke.StrokeColor.Solid(
                value = borderColor,
            ),
        )
    }

    mode == VkButton.Mode.Secondary -> null
    // From here the mode is Primary, Tertiary or Link. Primary Accent, Positive and Negative get a
    // white stroke at 40% alpha.
    isFilledPrimaryAppearance(mode, appearance) -> buildAlphaStroke(startAlpha = 0.4f, endAlpha = null)

    // Catches the remaining Overlay cases (Primary, Tertiary and Link Overlay) and gives them 80%
    // white.
    appearance == VkButton.Appearance.Overlay -> buildAlphaStroke(startAlpha = 0.8f, endAlpha = null)

    // Only Primary Neutral in dark theme gets a gradient stroke, fading from full white to 16%.
    // Primary Neutral in light theme and non-overlay Tertiary or Link fall through to the solid
    // 40% white stroke below.
    mode == VkButton.Mode.Primary && appearance == VkButton.Appearance.Neutral && isDarkTheme -> {
        buildAlphaStroke(startAlpha = 1f, endAlpha = 0.16f)
    }

    else -> VkMaterial.Config.Stroke(
        widthDp = 1f,
        color = VkMaterial.Config.Stroke.StrokeColor.Solid(
            withAlphaFactor(Color.WHITE, 0.4f),
        ),
    )
}

/**
 * A custom border replaces the default stroke entirely. Its width is in pixels and is divided by
 * density to get dp, so 3px at density 3 gives a 1dp stroke. A custom border with zero or negative
 * width removes the stroke.
 */
private fun resolveStroke(
    defaultStroke: VkMaterial.Config.Stroke?,
    border: ButtonMaterialBorder,
    density: Float,
): VkMaterial.Config.Stroke? = when {
    !border.isCustom -> defaultStroke

    border.width > 0f -> {
        VkMaterial.Config.Stroke(
            widthDp = border.width / density,
            color = VkMaterial.Config.Stroke.StrokeColor.Solid(border.color),
        )
    }

    else -> null
}

/**
 * Only Overlay gets a Medium blur; every other appearance gets none.
 */
private fun blurFor(appearance: VkButton.Appearance): VkMaterial.Config.Blur = when (appearance) {
    VkButton.Appearance.Overlay -> VkMaterial.Config.Blur.Medium
    else -> VkMaterial.Config.Blur.None
}

/**
 * Reached only for filled primary buttons. With photon enabled it builds the size-based photon
 * config with the resolved stroke. Otherwise it returns a flat config with just the background
 * color and corner radius, with no stroke whatever the border.
 */
private fun buildSemanticConfig(
    request: ViewButtonMaterialRequest,
): VkMaterial.Config = when {
    request.photonEnabled -> {
        buildSizedConfig(
            size = request.style.size,
            density = request.density,
            cornerRadius = request.cornerRadius,
            backgroundColor = request.backgroundColor,
            stroke = resolveStroke(
                defaultStroke = buildStroke(
                    mode = request.style.mode,
                    appearance = request.style.appearance,
                    isDarkTheme = request.isDarkTheme,
                    borderColor = request.border.color,
                ),
                border = request.border,
                density = request.density,
            ),
        )
    }

    else -> {
        VkMaterial.Config(
            blur = VkMaterial.Config.Blur.None,
            overlayShader = solidOverlay(request.backgroundColor),
            fallbackOverlayShader = solidOverlay(request.backgroundColor),
            cornerRadius = request.cornerRadius,
            stroke = null,
            photon = null,
        )
    }
}

/**
 * Primary always counts as filled, and Secondary does unless it is Overlay. Outline, Tertiary and
 * Link never do. This differs from isFilledPrimaryAppearance, which accepts Primary only and
 * excludes Neutral and Overlay.
 */
fun isPrimaryFilled(mode: VkButton.Mode, appearance: VkButton.Appearance): Boolean = when (mode) {
    VkButton.Mode.Primary -> true
    VkButton.Mode.Secondary -> appearance != VkButton.Appearance.Overlay
    VkButton.Mode.Outline,
    VkButton.Mode.Tertiary,
    VkButton.Mode.Link,
    -> false
}

/**
 * Requires the lego flag, no caller-owned background, and a mode of Primary, Secondary or Outline.
 * Tertiary and Link are never lego styled.
 */
fun isLegoStyled(
    isLego: Boolean,
    hasCallerOwnedBackground: Boolean,
    mode: VkButton.Mode,
    appearance: VkButton.Appearance,
): Boolean = isLego &&
    !hasCallerOwnedBackground &&
    when (mode) {
        VkButton.Mode.Primary,
        VkButton.Mode.Secondary,
        VkButton.Mode.Outline,
        -> true

        VkButton.Mode.Tertiary,
        VkButton.Mode.Link,
        -> false
    }

fun buildMaterialConfig(request: ViewButtonMaterialRequest): VkMaterial.Config? {
    // Destructuring takes the first three components of request.style in declaration order. Size
    // is used only by the light-theme neutral branch.
    val (mode, appearance, size) = request.style
    if (!isLegoStyled(
            isLego = request.isLego,
            hasCallerOwnedBackground = request.hasCallerOwnedBackground,
            mode = mode,
            appearance = appearance,
        )
    ) {
        // Null means no material config applies to this button.
        return null
    }

    // Filled primary buttons skip the branches below; their photon or flat config comes from
    // buildSemanticConfig.
    if (isFilledPrimaryAppearance(mode, appearance)) {
        return buildSemanticConfig(request).withoutBlur()
    }

    val stroke = resolveStroke(
        defaultStroke = buildStroke(
            mode = mode,
            appearance = appearance,
            isDarkTheme = request.isDarkTheme,
            borderColor = request.border.color,
        ),
        border = request.border,
        density = request.density,
    )

    // Branch order matters: both Primary Neutral cases must come before the general Primary
    // branch. Filled primaries have already returned and isLegoStyled excluded Tertiary and Link,
    // so the Primary branch here only sees Primary Overlay and else only sees Secondary and
    // Outline. Whichever config is chosen then has its stroke outer edge protected if it has a
    // stroke.
    return when {
        mode == VkButton.Mode.Primary && appearance == VkButton.Appearance.Neutral && !request.isDarkTheme -> {
            buildNeutralConfig(
                size = size,
                density = request.density,
                cornerRadius = request.cornerRadius,
                backgroundColor = request.backgroundColor,
                stroke = stroke,
            )
        }

        mode == VkButton.Mode.Primary && appearance == VkButton.Appearance.Neutral -> {
            buildPrimaryConfig(
                cornerRadius = request.cornerRadius,
                backgroundColor = request.backgroundColor,
                stroke = stroke,
            )
        }

        mode == VkButton.Mode.Primary -> {
            VkMaterial.Config(
                blur = VkMaterial.Config.Blur.ExtraSmall,
                overlayShader = solidOverlay(request.backgroundColor),
                fallbackOverlayShader = solidOverlay(request.backgroundColor),
                cornerRadius = request.cornerRadius,
                stroke = stroke,
                glow = VkMaterial.Config.Glow(color = Color.WHITE),
            )
        }

        else -> {
            VkMaterial.Config(
                blur = if (mode == VkButton.Mode.Outline) {
                    VkMaterial.Config.Blur.None
                } else {
                    blurFor(appearance)
                },
                overlayShader = solidOverlay(request.backgroundColor),
                fallbackOverlayShader = solidOverlay(request.backgroundColor),
                cornerRadius = request.cornerRadius,
                stroke = stroke,
            )
        }
    }.withoutBlur()
}

// When a stroke is set, marks its outer edge as protected; otherwise returns the config unchanged.
private fun VkMaterial.Config.withoutBlur(): VkMaterial.Config = if (stroke == null) {
    this
} else {
    copy(protectStrokeOuterEdge = true)
}
