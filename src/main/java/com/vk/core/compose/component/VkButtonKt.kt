/*
 * Renders a configurable button. Parameters pass down a chain: VkButton sorts its inputs into
 * interaction, visual and state holders; StyledVkButton and rememberStyledVkButtonResolution work
 * out the border, sizing, motion and background from the theme, style and appearance; VkButtonImpl
 * chooses a plain or layered surface host; ButtonContent lays out the slots inside the row. The
 * Lego theme flag and the DesignTiers config decide whether material effects, motion, blur and the
 * overlay loader are used. While loading, non-Lego-filled buttons keep the width last measured
 * when they were not loading, so swapping content does not resize them.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.tool.view.vkblur.BlurSource
import backdropblur.backdropBlur
import app.button.Photon
import buttonmaterial.ButtonBadgeKey
import app.button.ButtonContentLayoutKey
import app.button.ComposeButtonMaterialRequest
import app.button.AnimatedInnerShadow
import app.button.ButtonMaterialMotionSpec
import app.button.ButtonMaterialMotionStatus
import app.button.ButtonSlot
import buttonmaterial.LegoMaterialButtonColors
import app.button.rememberButtonMaterialMotion
import app.button.resolveVkButtonBorder
import app.button.createButtonConfig
import buttonmaterial.usesMaterialSizing
import buttonmaterial.usesOpaqueLegoContent
import app.compose.defaults.ButtonColorsImpl
import app.compose.defaults.CounterAttributesOverride
import app.compose.defaults.DefaultLegoButtonColors
import app.compose.defaults.ButtonColors
import app.compose.defaults.buttonDefaults
import com.vk.core.compose.component.defaults.BadgeStyle
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonMotion
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.component.defaults.CounterTrimLimit
import com.vk.core.compose.material.VkMaterial
import com.vk.core.compose.material.vkMaterialEffect
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.generated.VkontakteColorControlBackgroundColor
import androidx.compose.ui.platform.LocalContext
import app.resids.ResourceIds
import com.vk.core.extensions.resolveColor
import com.vk.core.compose.theme.createRippleIndication
import com.vk.design.tiers.DesignBlurSurface
import com.vk.design.tiers.DesignTiers
import sizes.squareSize
import app.animation.MaterialAnimationConfig
import colors.ProvideVkTextStyle

/**
 * Provides the content color to descendants as two locals: its alpha goes to LocalContentAlpha and
 * the color itself goes in with alpha 1. For example, a color with alpha 0.5 gives
 * LocalContentAlpha 0.5 and the same RGB fully opaque. Modifier order matters here. The background
 * modifier comes before the padding, so it covers the padded area. The motion content modifier
 * comes after the padding, so it affects only the inner content box. Icon-only buttons skip the
 * minimum height here because applyPressedSizeModifier sizes them from outside.
 */
@Composable
private fun VkButtonBody(
    visuals: VkButtonVisuals,
    resolved: VkButtonResolvedBackground,
    contentColor: Color,
    content: @Composable RowScope.() -> Unit
) {
    CompositionLocalProvider(
        LocalContentAlpha provides contentColor.alpha,
        LocalContentColor provides contentColor.copy(alpha = 1f)
    ) {
        ProvideVkTextStyle(visuals.textStyle) {
            Row(
                modifier = Modifier
                    .then(other = resolved.motionWidthModifier)
                    .defaultMinSize(
                        minHeight = if (visuals.iconOnly) 0.dp else visuals.minHeight
                    )
                    .then(other = resolved.backgroundModifier)
                    .padding(paddingValues = visuals.contentPadding)
                    .then(other = resolved.motionContentModifier),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content
            )
        }
    }
}

/**
 * Public entry point. It records the width needed for loading, decides icon-only layout, bundles
 * the parameters into the holders read by StyledVkButton, and passes a content lambda that draws
 * the slots with the enabled flag StyledVkButton resolves.
 */
@Suppress("FunctionName")
@Composable
fun VkButton(
    onClick: () -> Unit,
    size: ButtonSize,
    style: ButtonStyle,
    appearance: ButtonAppearance,
    modifier: Modifier = Modifier,
    colors: ButtonColors = buttonDefaults.colors(style, appearance),
    shape: Shape = buttonDefaults.shape(size),
    attributes: CounterAttributesOverride? = null,
    loading: Boolean = false,
    hideContentOnLoading: Boolean = false,
    iconDrawable: Painter? = null,
    iconTint: Color? = null,
    iconSize: Dp? = null,
    text: String? = null,
    counterLabel: Int? = null,
    trailingIcon: Painter? = null,
    trailingIconTint: Color? = null,
    trailingIconSize: Dp? = null,
    enabled: Boolean = true,
    blurSource: BlurSource? = null,
    backdropFilterEnabled: Boolean = true,
    motion: ButtonMotion = ButtonMotion.OnClick,
    onClickLabel: String? = null,
    maxFontScale: Float? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    counterTrimLimit: CounterTrimLimit = CounterTrimLimit.None,
    badgeStyle: BadgeStyle = BadgeStyle.None
) {
    // Needed to turn the pixel width reported by onSizeChanged into Dp.
    val density = LocalDensity.current
    // Holds the last width measured while not loading. It stays null until the first layout with a
    // width above zero, and while it is null no fixed width is applied.
    var measuredWidthDp by remember { mutableStateOf<Dp?>(null) }
    var lockWidthOnLayout by remember { mutableStateOf(false) }

    // The width captured before loading keeps the button from jumping when its content is swapped
    LaunchedEffect(loading) {
        // The width is captured only while loading is false and held while loading is true; when
        // loading ends the width modifier falls back to Dp.Unspecified.
        lockWidthOnLayout = loading
    }

    // Primary, Secondary and Outline buttons under the Lego theme get no width locking and may
    // draw the loader as an overlay. This is the same test as the motion flag in
    // rememberStyledVkButtonResolution.
    val isLegoFilledButton = VkTheme.isLego && isFilledStyle(style)

    // Examples: loading with no icon and no text gives true; an icon with text "OK" gives false,
    // because any text rules out the icon-only layout.
    val isIconOnlyLayoutRequested = isIconOnlyButton(loading, iconDrawable != null, text != null)

    val interaction = StyledVkButtonInteraction(onClick, enabled, onClickLabel, interactionSource)
    // Padding depends on icon-only layout, so a loading button with no text uses the icon-only
    // padding.
    val contentPadding = buttonDefaults.contentPadding(size, style, isIconOnlyLayoutRequested).value
    val visuals = StyledVkButtonVisuals(
        size,
        style,
        appearance,
        colors,
        shape,
        contentPadding,
        isIconOnlyLayoutRequested
    )
    // Puts every input that changes the laid-out content into one key. The motion spec later reads
    // it through contentLayoutKey, next to the loading flag, blur source and motion mode.
    val vkButtonStyledState = StyledVkButtonState(
        ButtonBadgeKey(
            listOf(
                text,
                iconDrawable != null,
                iconSize,
                trailingIcon != null,
                trailingIconSize,
                counterLabel,
                attributes,
                counterTrimLimit,
                hideContentOnLoading,
                badgeStyle,
                maxFontScale
            )
        ),
        loading,
        blurSource,
        backdropFilterEnabled,
        motion
    )
    // Lego filled buttons leave width to the material motion. Other buttons record their width
    // only while not loading and pin it while loading. Example: a 240 px layout at density 2
    // stores 120.dp, and when loading turns on the width is forced to 120.dp. Before any
    // measurement it stays Dp.Unspecified.
    val widthModifier = if (isLegoFilledButton) {
        Modifier
    } else {
        Modifier
            .onSizeChanged { layoutSize ->
                if (!loading && layoutSize.width > 0) {
                    // Uses the density captured above, since onSizeChanged runs outside
                    // composition.
                    measuredWidthDp = with(density) { layoutSize.width.toDp() }
                }
            }
            .width(if (loading && measuredWidthDp != null) measuredWidthDp!! else Dp.Unspecified)
    }
    // The width modifier is appended after the caller's modifier. contentEnabled comes from the
    // opaque base when there is one, so content can render as enabled on a disabled button and be
    // faded by alpha instead.
    StyledVkButton(
        interaction,
        visuals,
        vkButtonStyledState,
        modifier.then(other = widthModifier)
    ) { contentEnabled ->
        ButtonContent(
            size = size,
            style = style,
            appearance = appearance,
            colors = colors,
            enabled = contentEnabled,
            badgeStyle = badgeStyle,
            attributes = attributes,
            loading = loading,
            hideContentOnLoading = hideContentOnLoading,
            iconDrawable = iconDrawable,
            iconTint = iconTint,
            iconSize = iconSize,
            text = text,
            counterLabel = counterLabel,
            trailingIcon = trailingIcon,
            trailingIconTint = trailingIconTint,
            trailingIconSize = trailingIconSize,
            maxFontScale = maxFontScale,
            counterTrimLimit = counterTrimLimit,
            drawLoaderAsOverlay = isLegoFilledButton && isTierPrimaryOrSecondary(style)
        )
    }
}

/**
 * Icon-only means no text plus an icon or the loader. Loading with no icon and no text counts as
 * icon-only.
 */
fun isIconOnlyButton(isLoading: Boolean, hasIcon: Boolean, hasText: Boolean): Boolean {
    return (hasIcon || isLoading) && !hasText
}

/**
 * Keeps the requested size only when material sizing applies; otherwise it returns Medium.
 * Example: Large with material sizing off gives Medium. The result is used only for the inner
 * minimum height.
 */
fun resolveButtonSize(buttonSize: ButtonSize, usesMaterialSizing: Boolean): ButtonSize {
    if (usesMaterialSizing) {
        return buttonSize
    }
    return ButtonSize.Medium
}

/**
 * Link buttons get no ripple indication; they fade to linkPressedAlpha while pressed instead.
 */
fun isNotLinkStyle(buttonStyle: ButtonStyle): Boolean = buttonStyle != ButtonStyle.Link

/**
 * Lays out the slots in a fixed order: progress indicator, leading icon, text, counter, trailing
 * icon. Each slot is created, given size, style, appearance and enabled through applyState, then
 * drawn into the same row. A slot is skipped when its input is null, and text is also skipped when
 * empty.
 */
@Composable
private fun ButtonContent(
    size: ButtonSize,
    style: ButtonStyle,
    appearance: ButtonAppearance,
    colors: ButtonColors,
    enabled: Boolean,
    badgeStyle: BadgeStyle,
    attributes: CounterAttributesOverride? = null,
    loading: Boolean = false,
    hideContentOnLoading: Boolean = false,
    iconDrawable: Painter? = null,
    iconTint: Color? = null,
    iconSize: Dp? = null,
    text: String? = null,
    counterLabel: Int? = null,
    trailingIcon: Painter? = null,
    trailingIconTint: Color? = null,
    trailingIconSize: Dp? = null,
    maxFontScale: Float? = null,
    counterTrimLimit: CounterTrimLimit = CounterTrimLimit.None,
    drawLoaderAsOverlay: Boolean = false
) {
    // Text and counter share a baseline only under Lego and only when both are present.
    val alignByBaseline = VkTheme.isLego && !text.isNullOrEmpty() && counterLabel != null

    // With an overlay loader, the visible indicator is not drawn in this row. The zero-size spacer
    // keeps progress semantics in the tree so accessibility still reports loading.
    if (loading && drawLoaderAsOverlay) {
        Spacer(modifier = Modifier.size(0.dp).progressSemantics())
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(
            buttonDefaults.innerItemSpacing(),
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This baseline modifier goes only to the text and counter slots; icons and the loader are
        // centered vertically.
        val modifier = if (alignByBaseline) Modifier.alignByBaseline() else Modifier
        // The inline loader is drawn only when it is not an overlay, so the two loader forms never
        // both appear.
        if (loading && !drawLoaderAsOverlay) {
            ButtonSlot.ProgressIndicatorSlot.create().apply {
                applyState(size, style, appearance, enabled)
                Content(this@Row, colors, Modifier)
            }
        }
        // Content is hidden only for an inline loader with hideContentOnLoading set. With an
        // overlay loader the content stays even when hideContentOnLoading is true.
        if (!(hideContentOnLoading && loading && !drawLoaderAsOverlay)) {
            if (iconDrawable != null) {
                // Only the leading icon gets the badge style; the trailing icon is created without
                // one.
                ButtonSlot.IconSlot.create(
                    iconDrawable,
                    iconTint,
                    iconSize?.let { squareSize(it) },
                    badgeStyle = badgeStyle
                ).apply {
                    applyState(size, style, appearance, enabled)
                    Content(this@Row, colors, Modifier)
                }
            }
            // An empty string is treated like null and draws no text slot.
            if (!text.isNullOrEmpty()) {
                ButtonSlot.TextSlot.create(text, maxFontScale = maxFontScale).apply {
                    applyState(size, style, appearance, enabled)
                    Content(this@Row, colors, modifier)
                }
            }
            // Any non-null count, zero included, draws the counter slot.
            if (counterLabel != null) {
                ButtonSlot.CounterSlot.create(counterLabel, attributes, limit = counterTrimLimit).apply {
                    applyState(size, style, appearance, enabled)
                    Content(this@Row, colors, modifier)
                }
            }
            // The trailing icon is sized the same way as the leading one, a square of the given Dp
            // when one is set.
            if (trailingIcon != null) {
                ButtonSlot.IconSlot.create(
                    trailingIcon,
                    trailingIconTint,
                    trailingIconSize?.let { squareSize(it) }
                ).apply {
                    applyState(size, style, appearance, enabled)
                    Content(this@Row, colors, Modifier)
                }
            }
        }
    }
}

/**
 * Reads the pressed state, resolves border, sizing, motion and background, and builds the
 * VkButtonImpl inputs. Non-Link styles get a ripple. The inner minimum height uses the resolved
 * size, while the outer minimum height uses the requested size.
 */
@Composable
private fun StyledVkButton(
    interaction: StyledVkButtonInteraction,
    visuals: StyledVkButtonVisuals,
    state: StyledVkButtonState,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.(Boolean) -> Unit
) {
    // Read as state, so a press recomposes the button and updates motion status and the Link press
    // alpha.
    val isPressed by interaction.interactionSource.collectIsPressedAsState()
    val resolution = rememberStyledVkButtonResolution(
        visuals = visuals,
        state = state,
        isButtonPressed = isPressed,
        enabled = interaction.enabled
    )
    // Taken from the requested size, not resolvedSize, so the outer size can differ from the inner
    // minimum height when material sizing is off.
    val minHeight = buttonDefaults.getHeight(visuals.buttonSize)
    val pressedAlpha = buttonDefaults.linkPressedAlpha
    VkButtonImpl(
        interaction = VkButtonInteraction(
            interaction.onClick,
            interaction.enabled,
            interaction.interactionSource,
            if (isNotLinkStyle(visuals.buttonStyle)) createRippleIndication() else null,
            interaction.onClickLabel
        ),
        visuals = VkButtonVisuals(
            resolution.border,
            buttonDefaults.textStyle(visuals.buttonSize),
            buttonDefaults.elevation(visuals.buttonStyle),
            visuals.shape,
            visuals.colors,
            visuals.contentPadding,
            buttonDefaults.getHeight(resolution.innerMinHeightSize),
            visuals.iconOnly
        ),
        background = resolution.background,
        modifier = modifier.applyPressedSizeModifier(
            visuals = visuals,
            motionEnabled = resolution.motionEnabled,
            isPressed = isPressed,
            buttonMinHeight = minHeight,
            linkPressedAlpha = pressedAlpha
        )
    ) {
        // Without an opaque base this is just the interaction's enabled flag.
        content(resolution.background.opaqueBase?.contentEnabled ?: interaction.enabled)
    }
}

/**
 * Puts together everything the drawing needs. It finds the opaque base, the background and border
 * colors, the material config, the resolved size and optional motion, and a Photon fill used only
 * when there is no material config. The opaque base is kept only when a material config exists.
 */
@Composable
private fun rememberStyledVkButtonResolution(
    visuals: StyledVkButtonVisuals,
    state: StyledVkButtonState,
    isButtonPressed: Boolean,
    enabled: Boolean
): StyledVkButtonResolution {
    // Motion applies only to Lego buttons with a filled style, matching isLegoFilledButton in
    // VkButton.
    val isMotionEnabled = VkTheme.isLego && isFilledStyle(visuals.buttonStyle)
    val opaqueBase = resolveVkButtonOpaqueBase(
        visuals = visuals,
        enabled = enabled
    )
    // With an opaque base, colors are resolved with materialEnabled. A disabled button with
    // default disabled colors then takes its enabled colors and is dimmed through alpha instead.
    val backgroundEnabled = opaqueBase?.materialEnabled ?: enabled
    val backgroundColor by visuals.colors.backgroundColor(backgroundEnabled)
    // Compared with the actual background below. A difference, or LegoMaterialButtonColors, tells
    // the motion spec the colors are custom.
    val defaultBackgroundColor by buttonDefaults
        .colors(visuals.buttonStyle, visuals.buttonAppearance)
        .backgroundColor(backgroundEnabled)
    // The Secondary background in the current appearance is passed to the motion spec as a
    // reference color.
    val secondaryBackgroundColor by buttonDefaults
        .colors(ButtonStyle.Secondary, visuals.buttonAppearance)
        .backgroundColor(backgroundEnabled)
    val visualBorder = buttonDefaults.borderStroke(visuals.buttonStyle, visuals.buttonAppearance, backgroundEnabled)
    // The result becomes the border of the visuals and also feeds the material request.
    val border = resolveVkButtonBorder(visuals.colors, visualBorder)
    val materialConfig = resolveStyledVkButtonMaterialConfig(
        visuals = visuals,
        state = state,
        border = border,
        backgroundColor = backgroundColor,
        opaqueBase = opaqueBase,
        enabled = enabled
    )
    // Uses material sizing when the theme, style and appearance call for it; otherwise Medium.
    val resolvedSize = resolveButtonSize(
        visuals.buttonSize,
        usesMaterialSizing(VkTheme.isLego, visuals.buttonStyle, visuals.buttonAppearance)
    )
    // Motion is built only when it is enabled and a material config exists. The content padding is
    // turned into absolute start and end values for the current layout direction, so the layout
    // key follows direction changes. The loader flag in the status also needs tier-primary or
    // tier-secondary style.
    val motion = if (isMotionEnabled && materialConfig != null) {
        rememberButtonMaterialMotion(
            ButtonMaterialMotionSpec(
                ButtonContentLayoutKey(
                    visuals.buttonSize,
                    visuals.buttonStyle,
                    state.isLoading,
                    PaddingValues(
                        visuals.contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                        visuals.contentPadding.calculateTopPadding(),
                        visuals.contentPadding.calculateEndPadding(LocalLayoutDirection.current),
                        visuals.contentPadding.calculateBottomPadding()
                    ),
                    state.contentLayoutKey
                ),
                materialConfig,
                visuals.buttonSize,
                visuals.buttonStyle,
                visuals.buttonAppearance,
                secondaryBackgroundColor,
                backgroundColor,
                visuals.colors is LegoMaterialButtonColors || backgroundColor != defaultBackgroundColor,
                opaqueBase != null
            ),
            ButtonMaterialMotionStatus(
                isButtonPressed,
                state.isLoading && isTierPrimaryOrSecondary(visuals.buttonStyle),
                enabled,
                state.motion,
                backgroundEnabled
            )
        )
    } else {
        null
    }
    // Photon is the fallback fill when no material config was produced. A null spec means no fill,
    // and the surface then draws the plain background color.
    val fill = if (materialConfig == null) {
        val spec = buttonDefaults.photonButtonSpec(
            visuals.buttonStyle,
            visuals.buttonAppearance,
            visuals.buttonSize,
            visuals.shape,
            backgroundColor,
            enabled
        )
        if (spec == null) null else Photon.invoke(spec)
    } else {
        null
    }
    // Set only for the Lego Overlay appearance; otherwise null.
    val overlaySize = visuals.buttonSize.overlaySize()
        .takeIf { VkTheme.isLego && visuals.buttonAppearance == ButtonAppearance.Overlay }
    // Without a material config the opaque base is dropped, so VkButtonImpl falls back to the
    // plain enabled flag for colors.
    return StyledVkButtonResolution(
        border,
        resolvedSize,
        isMotionEnabled,
        VkButtonBackground(
            state.blurSource,
            buttonDefaults.backgroundBlurRadius(visuals.buttonAppearance, visuals.buttonStyle),
            fill,
            materialConfig,
            motion,
            state.isLoading,
            if (materialConfig != null) opaqueBase else null,
            overlaySize
        )
    )
}

/**
 * Asks createButtonConfig for a material config and returns null when it gives none. The border
 * color is passed only for a solid brush. Alpha is 1 when the material counts as enabled and 0.64
 * otherwise. Photon is requested only when the state allows it and, under Lego, advanced effects
 * are enabled.
 */
@Composable
private fun resolveStyledVkButtonMaterialConfig(
    visuals: StyledVkButtonVisuals,
    state: StyledVkButtonState,
    border: BorderStroke?,
    backgroundColor: Color,
    opaqueBase: VkButtonOpaqueBase?,
    enabled: Boolean
): VkMaterial.Config? {
    val config = createButtonConfig(
        ComposeButtonMaterialRequest(
            VkTheme.isLego,
            visuals.buttonStyle,
            visuals.buttonAppearance,
            visuals.buttonSize,
            VkTheme.colors.isLight,
            backgroundColor,
            (border?.brush as? SolidColor)?.value,
            border?.width?.value,
            if (opaqueBase?.materialEnabled ?: enabled) 1f else 0.64f,
            state.photonEnabled &&
                (!VkTheme.isLego || DesignTiers.config.isAdvancedEffectsEnabled())
        )
    ) ?: return null
    // Without an opaque base the config is used as is.
    if (opaqueBase == null) {
        return config
    }
    // A disabled button with an opaque base loses its blur, while an enabled one keeps the blur
    // from the config.
    return config.copy(blur = if (enabled) config.blur else VkMaterial.Config.Blur.None)
}

/**
 * Returns null unless the theme, style and appearance use opaque Lego content. Otherwise it
 * decides whether a disabled button is drawn with enabled colors and faded to 0.52, or with its
 * own disabled colors at full alpha. Example: a disabled button with DefaultLegoButtonColors gives
 * alpha 0.52 for both content and material, with both enabled flags true. A disabled
 * ButtonColorsImpl with custom disabled content and background gives alpha 1 and both flags false.
 */
@Composable
private fun resolveVkButtonOpaqueBase(
    visuals: StyledVkButtonVisuals,
    enabled: Boolean
): VkButtonOpaqueBase? {
    if (!usesOpaqueLegoContent(VkTheme.isLego, visuals.buttonStyle, visuals.buttonAppearance)) {
        return null
    }

    val buttonColors = visuals.colors
    val isDefaultLego = buttonColors is DefaultLegoButtonColors
    val hasOpaqueContent = isDefaultLego ||
        (buttonColors is ButtonColorsImpl && buttonColors.hasDefaultDisabledContent)
    val hasOpaqueBackground = isDefaultLego ||
        (buttonColors is ButtonColorsImpl && buttonColors.hasDefaultDisabledBackground)

    return VkButtonOpaqueBase(
        contentAlpha = if (!enabled && hasOpaqueContent) 0.52f else 1f,
        materialAlpha = if (!enabled && hasOpaqueBackground) 0.52f else 1f,
        contentEnabled = enabled || hasOpaqueContent,
        materialEnabled = enabled || hasOpaqueBackground
    )
}

/**
 * With motion, an icon-only button gets a fixed height and a minimum width equal to
 * buttonMinHeight, so it is at least square. Other buttons get only the minimum height, and
 * icon-only buttons without motion get no minimum size. The layer alpha drops to linkPressedAlpha
 * only for a pressed Link button.
 */
private fun Modifier.applyPressedSizeModifier(
    visuals: StyledVkButtonVisuals,
    motionEnabled: Boolean,
    isPressed: Boolean,
    buttonMinHeight: Dp,
    linkPressedAlpha: Float
): Modifier {
    return this
        .then(
            if (motionEnabled && visuals.iconOnly) Modifier.height(buttonMinHeight) else Modifier
        )
        .defaultMinSize(
            minWidth = if (motionEnabled && visuals.iconOnly) buttonMinHeight else 0.dp,
            minHeight = if (!visuals.iconOnly || motionEnabled) buttonMinHeight else 0.dp
        )
        .graphicsLayer {
            alpha = if (isPressed && visuals.buttonStyle == ButtonStyle.Link) linkPressedAlpha else 1f
        }
}

private fun ButtonSize.overlaySize(): Float = when (this) {
    ButtonSize.Small -> 16f
    ButtonSize.Medium -> 20f
    ButtonSize.Large -> 26f
}

/**
 * Both conditions are needed: advanced effects must be enabled in DesignTiers, and the style must
 * be Primary or Secondary.
 */
private fun isTierPrimaryOrSecondary(style: ButtonStyle): Boolean {
    return DesignTiers.config.isAdvancedEffectsEnabled() &&
        (style == ButtonStyle.Primary || style == ButtonStyle.Secondary)
}

/**
 * Outline counts as filled here, so it also gets motion and material handling.
 */
private fun isFilledStyle(style: ButtonStyle): Boolean {
    return style == ButtonStyle.Primary || style == ButtonStyle.Secondary || style == ButtonStyle.Outline
}

/**
 * Resolves content and background colors, using the opaque base flags when present, and builds the
 * resolved background modifiers. It picks the surface host when there is no material config and
 * the layered host otherwise. The layered host applies the opaque content alpha to the whole
 * surface.
 */
@Composable
private fun VkButtonImpl(
    interaction: VkButtonInteraction,
    visuals: VkButtonVisuals,
    background: VkButtonBackground,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    val opaqueBase = background.opaqueBase
    val contentColor by visuals.colors.contentColor(opaqueBase?.contentEnabled ?: interaction.enabled)
    val backgroundColor by visuals.colors.backgroundColor(opaqueBase?.materialEnabled ?: interaction.enabled)
    // With a blur source, the fallback is a color resolved from a resource through the Android
    // context; otherwise it is the control background color constant.
    val fallbackColor = if (background.blurSource != null) {
        Color(LocalContext.current.resolveColor(ResourceIds.blurOverlayBackground))
    } else {
        VkontakteColorControlBackgroundColor
    }
    val resolved = resolveVkButtonBackground(
        visuals = visuals,
        background = background,
        backgroundColor = backgroundColor,
        fallbackColor = fallbackColor
    )
    // Kept across recompositions until the background or interaction changes. The material motion
    // animation is restarted before the caller's onClick runs.
    val onSurfaceClick = remember(background, interaction) {
        {
            background.materialMotion?.restartAnimation()
            interaction.onClick()
        }
    }
    // No elevation object, or none resolved, means 0.dp.
    val elevation = visuals.elevation
        ?.elevation(interaction.enabled, interaction.interactionSource)
        ?.value ?: 0.dp
    val surface = VkButtonSurface(
        onSurfaceClick,
        interaction,
        visuals.shape,
        backgroundColor,
        elevation
    )
    val body: @Composable () -> Unit = {
        VkButtonBody(visuals, resolved, contentColor, content)
    }
    // A material config means the material draws its own background. That needs the layered host,
    // where the surface itself is transparent.
    if (background.materialConfig == null) {
        VkButtonSurfaceHost(
            surface = surface,
            resolved = resolved,
            modifier = modifier,
            content = body
        )
    } else {
        VkButtonLayeredHost(
            surface = surface,
            resolved = resolved,
            alpha = opaqueBase?.contentAlpha ?: 1f,
            modifier = modifier,
            content = body
        )
    }
}

/**
 * The Box carries the Button role and passes its minimum constraints to its children. The blur box
 * fills the parent behind the surface.
 */
@Composable
private fun VkButtonLayeredHost(
    surface: VkButtonSurface,
    resolved: VkButtonResolvedBackground,
    alpha: Float,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier.semantics { role = Role.Button },
        propagateMinConstraints = true
    ) {
        // The blur layer sits under the surface, which stays transparent and only carries the material
        Box(modifier = Modifier.matchParentSize().then(other = resolved.blurModifier))
        // The alpha layer wraps the whole surface, including the material background drawn by the
        // body's background modifier. The opaque-base fade therefore dims material and content
        // together.
        VkSurface(
            surface.onClick,
            Modifier
                .graphicsLayer { this.alpha = alpha }
                .then(other = resolved.motionForegroundModifier),
            surface.shape,
            Color.Transparent,
            surface.contentColor,
            null,
            surface.elevation,
            surface.interaction.interactionSource,
            surface.interaction.indication,
            surface.interaction.enabled,
            surface.interaction.onClickLabel,
            content
        )
    }
}

/**
 * The blur modifier is applied directly to the surface. The surface color and border come from
 * resolveVkButtonBackground, so both are cleared when a material or Photon draws the background.
 */
@Composable
private fun VkButtonSurfaceHost(
    surface: VkButtonSurface,
    resolved: VkButtonResolvedBackground,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    VkSurface(
        surface.onClick,
        modifier
            .semantics { role = Role.Button }
            .then(other = resolved.blurModifier),
        surface.shape,
        resolved.surfaceColor,
        surface.contentColor,
        resolved.surfaceBorder,
        surface.elevation,
        surface.interaction.interactionSource,
        surface.interaction.indication,
        surface.interaction.enabled,
        surface.interaction.onClickLabel,
        content
    )
}

/**
 * Collects the modifiers for blur, background, motion width and motion content, plus a surface
 * color and border. If a material config or Photon fill exists, the surface becomes transparent
 * and gets no border. Otherwise the surface draws backgroundColor and the visual border.
 */
@Composable
private fun resolveVkButtonBackground(
    visuals: VkButtonVisuals,
    background: VkButtonBackground,
    backgroundColor: Color,
    fallbackColor: Color
): VkButtonResolvedBackground {
    val config = background.materialConfig
    val drawsOwnBackground = config != null || background.photon != null
    val motionModifiers = resolveVkButtonMotionModifiers(background.materialMotion, background.isLoading)
    val blurModifier = resolveVkButtonBlurModifier(config, background, backgroundColor)
    val opaqueBase = background.opaqueBase
    // Kept per opaque base, so the effect reads materialAlpha through a stable lambda.
    val opaqueAlpha: (() -> Float)? = if (opaqueBase == null) {
        null
    } else {
        remember(opaqueBase) { { opaqueBase.materialAlpha } }
    }
    // The fallback color is passed only when there is an opaque base or material motion; otherwise
    // it is null.
    val backgroundModifier = resolveVkButtonBackgroundModifier(
        config = config,
        background = background,
        shape = visuals.shape,
        opaqueAlpha = opaqueAlpha,
        fallbackColor = if (background.opaqueBase == null && background.materialMotion == null) null else fallbackColor
    )
    val surfaceBorderModifier = background.materialMotion?.let { with(it) { Modifier.withBlurBackground(visuals.shape) } } ?: Modifier
    return VkButtonResolvedBackground(
        blurModifier,
        backgroundModifier,
        motionModifiers.content,
        surfaceBorderModifier,
        motionModifiers.width,
        if (drawsOwnBackground) Color.Transparent else backgroundColor,
        if (!drawsOwnBackground) visuals.border else null
    )
}

/**
 * Has three branches. A material config gives the material effect plus the motion's inner shadow.
 * A Photon fill decorates the modifier. With neither, the modifier is empty. The lambdas from the
 * motion are kept per motion instance, so the effect gets the same references across
 * recompositions.
 */
@Composable
private fun resolveVkButtonBackgroundModifier(
    config: VkMaterial.Config?,
    background: VkButtonBackground,
    shape: Shape,
    opaqueAlpha: (() -> Float)? = null,
    fallbackColor: Color? = null
): Modifier {
    return if (config != null) {
        val motion = background.materialMotion
        val configForDrawing = if (motion == null) {
            null
        } else {
            // Points at getCurrentConfig, so the effect can read the animated config at draw time
            // instead of the static one.
            remember(motion) { motion::getCurrentConfig }
        }
        // Outside Lego, blur is always allowed; under Lego it depends on the CONTROL blur surface
        // setting.
        val blurEnabled = !VkTheme.isLego || DesignTiers.config.isBlurEnabled(DesignBlurSurface.CONTROL)
        // The output blur radius comes from the motion only when advanced effects are enabled.
        val outputBlurMotion = background.materialMotion?.takeIf { DesignTiers.config.isAdvancedEffectsEnabled() }
        val containerOutputBlurRadiusDp = if (outputBlurMotion == null) {
            null
        } else {
            remember(outputBlurMotion) { outputBlurMotion::blurRadius }
        }
        val opaqueBaseMotion = background.materialMotion
        val opaqueBaseAlpha = if (opaqueBaseMotion == null) {
            null
        } else {
            remember(opaqueBaseMotion) { opaqueBaseMotion::alpha }
        }
        Modifier
            .vkMaterialEffect(
                background.blurSource,
                config,
                configForDrawing,
                false,
                MaterialAnimationConfig(),
                blurEnabled,
                0.dp,
                0.dp,
                shape,
                containerOutputBlurRadiusDp,
                opaqueAlpha,
                fallbackColor,
                opaqueBaseAlpha,
                glowLayerBlurRadiusDp = background.glowLayerBlurRadiusDp
            )
            .then(other = background.materialMotion?.let { with(it) { Modifier.withInnerShadow(shape) } } ?: Modifier)
    } else if (background.photon != null) {
        // Photon adds its own decoration to the modifier; the surface color is transparent in this
        // case.
        with(background.photon) { Modifier.decorate() }
    } else {
        Modifier
    }
}

/**
 * Requires a blur source and a radius above zero. A radius of 0.dp gives an empty modifier. The
 * background color is laid over the blurred backdrop.
 */
@Composable
private fun resolveVkButtonBlurModifier(
    config: VkMaterial.Config?,
    background: VkButtonBackground,
    backgroundColor: Color
): Modifier {
    // A material config with its own blur takes over, so the backdrop blur is only drawn without one
    return if ((config?.blur == null || config?.blur == VkMaterial.Config.Blur.None) &&
        background.blurSource != null &&
        background.blurRadius > 0.dp
    ) {
        Modifier.backdropBlur(
            background.blurSource,
            background.blurRadius,
            !VkTheme.isLego || DesignTiers.config.isBlurEnabled(DesignBlurSurface.CONTROL),
            colorOverlay = SolidColor(backgroundColor)
        )
    } else {
        Modifier
    }
}

/**
 * Without motion both modifiers are empty. The lock flag is the loading state passed from
 * resolveVkButtonBackground, so the motion's layout lock applies only while loading.
 */
private fun resolveVkButtonMotionModifiers(motion: AnimatedInnerShadow?, lockWidth: Boolean): VkButtonMotionModifiers {
    if (motion == null) {
        return VkButtonMotionModifiers(Modifier, Modifier)
    }
    return with(motion) { VkButtonMotionModifiers(Modifier.sizeModifier(), Modifier.applyLayoutLock(lockWidth)) }
}
