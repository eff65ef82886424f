/*
 * Draws a badge as a shaped surface holding a centred row of optional slots: a leading icon,
 * headline text, a subtitle and a trailing icon. The public VkContentBadge turns plain text into
 * an AnnotatedString and hands off to a private overload. That overload adds a tint provider for
 * Tinted appearances and calls contentBadgeContent, which works out colours, padding, shape and
 * the background decoration (custom brush, glass material or Lego border) before drawing
 * VkSurface. Inside the surface, contentBadgeProvided sets the content colour locals,
 * contentBadgeBox applies the text style and row, and BadgeContent places each slot with a spacer
 * before it. Raw values such as icon, text and subtitleText become slot objects in the resolve
 * helpers, and they take precedence over slot objects passed in directly.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.contentbadge.ContentBadgeBeforeIcon
import app.compose.contentbadge.ContentBadgeMiddleText
import app.compose.contentbadge.ContentBadgeSubtitleText
import com.vk.core.compose.component.defaults.ContentBadgeAppearance
import com.vk.core.compose.component.defaults.ContentBadgeMode
import com.vk.core.compose.component.defaults.ContentBadgeSize
import com.vk.core.compose.component.defaults.VkContentBadgeDefaults
import com.vk.core.compose.material.VkMaterial
import com.vk.core.compose.material.vkMaterial
import com.vk.core.compose.theme.VkTheme
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface
import glass.GlassSource
import textutils.toAnnotatedString
import tint.ProvideTint
import colors.ProvideVkTextStyle

/**
 * Draws the border as a draw modifier rather than through VkSurface's border parameter. Because
 * drawBorder draws the content first, the stroke always lands on top of the badge's content.
 */
private fun Modifier.withBorder(border: BorderStroke, shape: Shape): Modifier {
    return this.drawWithContent {
        drawBorder(border, shape, this)
    }
}

// Draws the border inside the shape, inset by half the stroke width.
// Rounded outlines use the top-left corner radius for all corners.
private fun drawBorder(border: BorderStroke, shape: Shape, drawScope: ContentDrawScope) {
    // The content must be drawn before the stroke, or drawWithContent would leave the content
    // undrawn.
    drawScope.drawContent()
    val strokeWidth = with(drawScope) { border.width.toPx() }
    // A zero or negative width, such as a 0.dp stroke, draws only the content and no border.
    if (strokeWidth <= 0f) return
    val outline = shape.createOutline(drawScope.size, drawScope.layoutDirection, drawScope)
    // A stroke centred on the bounds would put half its width outside the shape. Take a 100×40 px
    // rectangle with a 2 px stroke: the inset is 1, so topLeft becomes (1,1) and the size 98×38,
    // and the stroke covers 0..2 on the left and 98..100 on the right.
    val inset = strokeWidth / 2f
    when (outline) {
        is Outline.Rounded -> {
            val roundRect = outline.roundRect
            // The corner radius shrinks by the inset so that the stroke's outer edge follows the
            // original curve. For example, a 12 px radius with a 2 px stroke becomes 11 px, and
            // maxOf stops small radii from going negative.
            drawScope.drawRoundRect(
                brush = border.brush,
                topLeft = Offset(roundRect.left + inset, roundRect.top + inset),
                size = Size(
                    maxOf(roundRect.width - strokeWidth, 0f),
                    maxOf(roundRect.height - strokeWidth, 0f),
                ),
                cornerRadius = CornerRadius(
                    maxOf(roundRect.topLeftCornerRadius.x - inset, 0f),
                    maxOf(roundRect.topLeftCornerRadius.y - inset, 0f),
                ),
                style = Stroke(width = strokeWidth),
            )
        }
        is Outline.Rectangle -> {
            val rect = outline.rect
            drawScope.drawRect(
                brush = border.brush,
                topLeft = Offset(rect.left + inset, rect.top + inset),
                size = Size(
                    maxOf(rect.right - rect.left - strokeWidth, 0f),
                    maxOf(rect.bottom - rect.top - strokeWidth, 0f),
                ),
                style = Stroke(width = strokeWidth),
            )
        }
        is Outline.Generic -> {
            // Generic paths are stroked as they are, with no inset, so half of this stroke lies
            // outside the path.
            drawScope.drawOutline(
                outline = outline,
                brush = border.brush,
                style = Stroke(width = strokeWidth),
            )
        }
    }
}

/**
 * Picks the glass material for the badge, or null for none. Tinted appearances get the tinted
 * material in every theme. Outside Lego, every other appearance gets null. Under Lego, a medium
 * blur tinted with the solid background colour is used for the Secondary Overlay design and for
 * custom appearances that set hasBlur.
 */
@Composable
private fun contentBadgeMaterialConfig(
    appearance: ContentBadgeAppearance,
    mode: ContentBadgeMode,
    solidBackgroundColor: Color,
): VkMaterial.Config? = when {
    // This branch must come before the isLego check so that Tinted badges keep their material
    // outside Lego.
    appearance is ContentBadgeAppearance.Tinted -> VkMaterial.Tinted().config()
    !VkTheme.isLego -> null
    (mode == ContentBadgeMode.Secondary && appearance == ContentBadgeAppearance.Design.Overlay) ||
        (appearance is ContentBadgeAppearance.CustomContent && appearance.hasBlur) ||
        (appearance is ContentBadgeAppearance.CustomTokens && appearance.hasBlur) ->
        VkMaterial.Config(
            blur = VkMaterial.Config.Blur.Medium,
            overlayShader = VkMaterial.Config.OverlayShader.SolidColor(
                color = solidBackgroundColor,
            ),
        )
    else -> null
}

/**
 * A badge is icon-only when it has a leading icon source and nothing else. For example, icon plus
 * trailingIcon gives false, and icon with text "" gives true, because empty text counts as no
 * label.
 */
private fun isIconOnly(
    icon: Painter?,
    before: ContentBadgeBeforeIcon?,
    text: AnnotatedString?,
    middle: ContentBadgeMiddleText?,
    trailingIcon: Painter?,
    subtitle: ContentBadgeSubtitleText?,
    subtitleText: AnnotatedString?,
): Boolean {
    val hasIcon = icon != null || before != null
    val hasLabel = !text.isNullOrEmpty() ||
        middle != null ||
        trailingIcon != null ||
        subtitle != null ||
        !subtitleText.isNullOrEmpty()
    return hasIcon && !hasLabel
}

/**
 * A raw icon is wrapped into a Before.Content slot and wins over a before slot passed alongside
 * it. iconTint is used only in that wrapped case.
 */
@Composable
private fun resolveBefore(
    icon: Painter?,
    iconTint: Color?,
    before: ContentBadgeBeforeIcon?,
): ContentBadgeBeforeIcon? =
    icon?.let {
        ContentBadgeBeforeIcon.Before.Content(icon = it, tint = iconTint)
    } ?: before

/**
 * A non-null headline becomes a Middle.Content slot carrying leading. Otherwise the given middle
 * slot is used, so leading is ignored when headline is null.
 */
@Composable
private fun resolveMiddle(
    headline: AnnotatedString?,
    leading: String?,
    middle: ContentBadgeMiddleText?,
): ContentBadgeMiddleText? =
    headline?.let {
        ContentBadgeMiddleText.Middle.Content(headline = it, leading = leading)
    } ?: middle

/**
 * subtitleText wraps into a Subtitle.Content slot with trailing. When subtitleText is null, the
 * subtitle slot passes through and trailing is dropped.
 */
@Composable
private fun resolveSubtitle(
    subtitleText: AnnotatedString?,
    trailing: String?,
    subtitle: ContentBadgeSubtitleText?,
): ContentBadgeSubtitleText? =
    subtitleText?.let {
        ContentBadgeSubtitleText.Subtitle.Content(text = it, trailing = trailing)
    } ?: subtitle

/**
 * Applies the size's text style and lays out the slots in a centred row. The resolve helpers run
 * here, so slot precedence is settled just before BadgeContent.
 */
@Composable
private fun contentBadgeBox(
    size: ContentBadgeSize,
    contentPadding: PaddingValues,
    mode: ContentBadgeMode,
    appearance: ContentBadgeAppearance,
    icon: Painter?,
    iconTint: Color?,
    before: ContentBadgeBeforeIcon?,
    text: AnnotatedString?,
    startTextTrailingContent: String?,
    middle: ContentBadgeMiddleText?,
    subtitleText: AnnotatedString?,
    subtitleTrailingContent: String?,
    subtitle: ContentBadgeSubtitleText?,
    trailingIcon: Painter?,
    finalTint: Color?,
    finalIconWidth: Dp?,
    statBadge: Boolean,
    finalReserveTextSpacer: Boolean,
) {
    val baseTextStyle = VkContentBadgeDefaults.textStyle(size)
    ProvideVkTextStyle(baseTextStyle) {
        // defaultMinSize comes before padding, so the minimum height covers the padding as well as
        // the content.
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = VkContentBadgeDefaults.minHeight(size))
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BadgeContent(
                size = size,
                mode = mode,
                appearance = appearance,
                before = resolveBefore(icon, iconTint, before),
                middle = resolveMiddle(text, startTextTrailingContent, middle),
                subtitle = resolveSubtitle(subtitleText, subtitleTrailingContent, subtitle),
                trailingIcon = trailingIcon,
                finalTint = finalTint,
                finalIconWidth = finalIconWidth,
                statBadge = statBadge,
                finalReserveTextSpacer = finalReserveTextSpacer,
            )
        }
    }
}

/**
 * Splits contentColor into an opaque colour and a separate alpha. For example, a colour at alpha
 * 0.6 gives LocalContentAlpha 0.6 and the same colour at alpha 1, so components that combine the
 * two locals get back the original colour.
 */
@Composable
private fun contentBadgeProvided(
    size: ContentBadgeSize,
    contentPadding: PaddingValues,
    mode: ContentBadgeMode,
    appearance: ContentBadgeAppearance,
    contentColor: Color,
    icon: Painter?,
    iconTint: Color?,
    before: ContentBadgeBeforeIcon?,
    text: AnnotatedString?,
    startTextTrailingContent: String?,
    middle: ContentBadgeMiddleText?,
    subtitleText: AnnotatedString?,
    subtitleTrailingContent: String?,
    subtitle: ContentBadgeSubtitleText?,
    trailingIcon: Painter?,
    finalTint: Color?,
    finalIconWidth: Dp?,
    statBadge: Boolean,
    finalReserveTextSpacer: Boolean,
) {
    CompositionLocalProvider(
        LocalContentAlpha provides contentColor.alpha,
        LocalContentColor provides contentColor.copy(alpha = 1f),
    ) {
        contentBadgeBox(
            size = size,
            contentPadding = contentPadding,
            mode = mode,
            appearance = appearance,
            icon = icon,
            iconTint = iconTint,
            before = before,
            text = text,
            startTextTrailingContent = startTextTrailingContent,
            middle = middle,
            subtitleText = subtitleText,
            subtitleTrailingContent = subtitleTrailingContent,
            subtitle = subtitle,
            trailingIcon = trailingIcon,
            finalTint = finalTint,
            finalIconWidth = finalIconWidth,
            statBadge = statBadge,
            finalReserveTextSpacer = finalReserveTextSpacer,
        )
    }
}

/**
 * Private entry point that accepts slot objects and annotated text. It wraps the content in
 * ProvideContentBadgeTint, so the tint is in place before any colour or material is resolved.
 */
@Composable
private fun VkContentBadge(
    size: ContentBadgeSize,
    mode: ContentBadgeMode,
    appearance: ContentBadgeAppearance,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    iconTint: Color? = null,
    before: ContentBadgeBeforeIcon? = null,
    text: AnnotatedString? = null,
    startTextTrailingContent: String? = null,
    middle: ContentBadgeMiddleText? = null,
    subtitle: ContentBadgeSubtitleText? = null,
    subtitleText: AnnotatedString? = null,
    subtitleTrailingContent: String? = null,
    trailingIcon: Painter? = null,
    finalTint: Color? = null,
    finalCentered: Boolean = false,
    finalIconWidth: Dp? = null,
    statBadge: Boolean = false,
    finalReserveTextSpacer: Boolean = false,
    glassSource: GlassSource? = null,
) {
    ProvideContentBadgeTint(appearance) {
        contentBadgeContent(
            size = size,
            mode = mode,
            appearance = appearance,
            modifier = modifier,
            icon = icon,
            iconTint = iconTint,
            before = before,
            text = text,
            startTextTrailingContent = startTextTrailingContent,
            middle = middle,
            subtitle = subtitle,
            subtitleText = subtitleText,
            subtitleTrailingContent = subtitleTrailingContent,
            trailingIcon = trailingIcon,
            finalTint = finalTint,
            finalCentered = finalCentered,
            finalIconWidth = finalIconWidth,
            statBadge = statBadge,
            finalReserveTextSpacer = finalReserveTextSpacer,
            glassSource = glassSource,
        )
    }
}

/**
 * Универсальный бейдж для пользовательского контента.
 */
@Composable
fun VkContentBadge(
    size: ContentBadgeSize,
    mode: ContentBadgeMode,
    appearance: ContentBadgeAppearance,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    iconTint: Color? = null,
    text: String? = null,
    startTextTrailingContent: String? = null,
    trailingIcon: Painter? = null,
    finalTint: Color? = null,
    isFinalCentered: Boolean = false,
    finalIconWidth: Dp? = null,
    isStatBadge: Boolean = false,
    glassSource: GlassSource? = null,
) {
    // No slots are passed, so text and icon are the only sources of the middle and leading slots.
    // The subtitle parameters keep their null defaults here, so this overload never shows a
    // subtitle. finalReserveTextSpacer stays false.
    VkContentBadge(
        size = size,
        mode = mode,
        appearance = appearance,
        modifier = modifier,
        icon = icon,
        iconTint = iconTint,
        before = null,
        text = text?.toAnnotatedString(),
        startTextTrailingContent = startTextTrailingContent,
        middle = null,
        trailingIcon = trailingIcon,
        finalTint = finalTint,
        finalCentered = isFinalCentered,
        finalIconWidth = finalIconWidth,
        statBadge = isStatBadge,
        glassSource = glassSource,
    )
}

/**
 * Provides the appearance's tint only for Tinted appearances. Every other appearance composes the
 * content unchanged.
 */
@Composable
private fun ProvideContentBadgeTint(
    appearance: ContentBadgeAppearance,
    content: @Composable () -> Unit,
) {
    if (appearance is ContentBadgeAppearance.Tinted) {
        ProvideTint(tint = appearance.tint, content = content)
    } else {
        content()
    }
}

/**
 * Works out colours, padding, shape and decoration, then draws the surface. The content colour is
 * resolved here and passed down to contentBadgeProvided.
 */
@Composable
private fun contentBadgeContent(
    size: ContentBadgeSize,
    mode: ContentBadgeMode,
    appearance: ContentBadgeAppearance,
    modifier: Modifier,
    icon: Painter?,
    iconTint: Color?,
    before: ContentBadgeBeforeIcon?,
    text: AnnotatedString?,
    startTextTrailingContent: String?,
    middle: ContentBadgeMiddleText?,
    subtitle: ContentBadgeSubtitleText?,
    subtitleText: AnnotatedString?,
    subtitleTrailingContent: String?,
    trailingIcon: Painter?,
    finalTint: Color?,
    finalCentered: Boolean,
    finalIconWidth: Dp?,
    statBadge: Boolean,
    finalReserveTextSpacer: Boolean,
    glassSource: GlassSource?,
) {
    val contentColor = VkContentBadgeDefaults.contentColor(appearance = appearance, mode = mode)
    val solidBackgroundColor = VkContentBadgeDefaults.backgroundColor(appearance = appearance, mode = mode)
    val isIconOnly = isIconOnly(
        icon = icon,
        before = before,
        text = text,
        middle = middle,
        trailingIcon = trailingIcon,
        subtitle = subtitle,
        subtitleText = subtitleText,
    )
    // finalCentered drives both the padding and the shape's isMirrored flag, so the two always
    // agree.
    val contentPadding = VkContentBadgeDefaults.contentPadding(size, isIconOnly, finalCentered, false).value
    val shape = VkContentBadgeDefaults.shape(size = size, isIconOnly = isIconOnly, isMirrored = finalCentered)
    // Only a CustomContent appearance with a non-null brush paints a brush background. That
    // background is clipped to the same shape as the surface.
    val customPaintBackground = (appearance as? ContentBadgeAppearance.CustomContent)?.brush
        ?.let { brush -> Modifier.background(brush = brush, shape = shape) }
    val materialConfig = contentBadgeMaterialConfig(
        appearance = appearance,
        mode = mode,
        solidBackgroundColor = solidBackgroundColor,
    )
    // Glass needs both a material config and a glassSource; if either is missing there is no
    // glass. The clip comes first so the material stays inside the shape. blurBelow is always true
    // outside Lego; under Lego it depends on whether the current design effects allow blur for
    // control surfaces.
    val glassModifier = if (materialConfig != null && glassSource != null) {
        Modifier.clip(shape).vkMaterial(
            source = glassSource,
            config = materialConfig,
            blurBelow = !VkTheme.isLego || CurrentDesignEffects.effects.hasBlurSurface(DesignBlurSurface.CONTROL),
        )
    } else {
        null
    }
    // The surface stays see-through when a background is already drawn by a modifier.
    val backgroundBelow = glassModifier != null || customPaintBackground != null
    val surfaceFill = if (backgroundBelow) Color.Transparent else solidBackgroundColor
    val isLego = VkTheme.isLego
    // The border is resolved in every theme. Outside Lego, a non-null border reaches VkSurface's
    // border parameter instead of the modifier.
    val legoBorder = VkContentBadgeDefaults.border(appearance = appearance, mode = mode).value
    val borderModifier = if (isLego && legoBorder != null) {
        Modifier.withBorder(legoBorder, shape)
    } else {
        null
    }
    // The caller's modifier comes first and the decoration follows, so the brush background draws
    // below the glass. The border modifier is applied last of the three.
    val decoratedModifier = modifier
        .then(customPaintBackground ?: Modifier)
        .then(glassModifier ?: Modifier)
        .then(borderModifier ?: Modifier)
    // The border goes to VkSurface only when no border modifier exists, so it is never drawn
    // twice.
    VkSurface(
        modifier = decoratedModifier,
        shape = shape,
        color = surfaceFill,
        contentColor = solidBackgroundColor,
        border = if (borderModifier != null) null else legoBorder,
    ) {
        contentBadgeProvided(
            size = size,
            contentPadding = contentPadding,
            mode = mode,
            appearance = appearance,
            contentColor = contentColor,
            icon = icon,
            iconTint = iconTint,
            before = before,
            text = text,
            startTextTrailingContent = startTextTrailingContent,
            middle = middle,
            subtitleText = subtitleText,
            subtitleTrailingContent = subtitleTrailingContent,
            subtitle = subtitle,
            trailingIcon = trailingIcon,
            finalTint = finalTint,
            finalIconWidth = finalIconWidth,
            statBadge = statBadge,
            finalReserveTextSpacer = finalReserveTextSpacer,
        )
    }
}

/**
 * Places the slots left to right. isSingleIcon means there is no middle text. In that case the
 * leading icon is drawn with withText false, and no spacers are added before the subtitle or
 * trailing icon.
 */
@Composable
private fun RowScope.BadgeContent(
    size: ContentBadgeSize,
    mode: ContentBadgeMode,
    appearance: ContentBadgeAppearance,
    before: ContentBadgeBeforeIcon? = null,
    middle: ContentBadgeMiddleText? = null,
    subtitle: ContentBadgeSubtitleText? = null,
    trailingIcon: Painter? = null,
    finalTint: Color? = null,
    finalIconWidth: Dp? = null,
    statBadge: Boolean = false,
    finalReserveTextSpacer: Boolean = false,
) {
    val contentColor = VkContentBadgeDefaults.contentColor(
        appearance = appearance,
        mode = mode,
    )
    val isSingleIcon = middle == null
    before?.let { b ->
        b.Content(
            modifier = Modifier,
            withText = !isSingleIcon,
            size = size,
            appearance = appearance,
            mode = mode,
        )
        if (!isSingleIcon) {
            Spacer(Modifier.width(VkContentBadgeDefaults.spacing(size)))
        }
    }
    // && binds tighter than ||, so the spacer is needed under Lego when finalReserveTextSpacer is
    // set, or when a subtitle exists and the size is not Small.
    middle?.let { m ->
        val isSpacerNeeded = VkTheme.isLego &&
            (finalReserveTextSpacer || subtitle != null && size != ContentBadgeSize.Small)
        with(m) {
            Content(
                modifier = Modifier,
                appearance = appearance,
                colorMode = mode,
                size = size,
                statBadge = statBadge,
                isSpacerNeeded = isSpacerNeeded,
            )
        }
    }
    // The subtitle shows only under Lego and for sizes other than Small. In every other case a
    // supplied subtitle is silently dropped.
    val showSubtitle = if (size != ContentBadgeSize.Small) VkTheme.isLego else false
    if (showSubtitle) {
        ProvideVkTextStyle(VkContentBadgeDefaults.subtitleTextStyle()) {
            badgeSubtitleContent(
                isSingleIcon = isSingleIcon,
                subtitle = subtitle,
                size = size,
                appearance = appearance,
                colorMode = mode,
                statBadge = statBadge,
            )
        }
    }
    // The trailing icon is drawn in every theme whenever one is given.
    if (trailingIcon != null) {
        ContentBadgeAfter(
            trailingIcon = trailingIcon,
            isSingleIcon = isSingleIcon,
            size = size,
            contentColor = contentColor,
            finalIconWidth = finalIconWidth,
            finalTint = finalTint,
        )
    }
}

/**
 * A spacer goes before the subtitle only when both middle text and a subtitle exist. With a null
 * subtitle nothing is drawn.
 */
@Composable
private fun badgeSubtitleContent(
    isSingleIcon: Boolean,
    subtitle: ContentBadgeSubtitleText?,
    size: ContentBadgeSize,
    appearance: ContentBadgeAppearance,
    colorMode: ContentBadgeMode,
    statBadge: Boolean,
) {
    if (!isSingleIcon && subtitle != null) {
        Spacer(Modifier.width(VkContentBadgeDefaults.spacing(size)))
    }
    subtitle?.Content(
        modifier = Modifier,
        appearance = appearance,
        colorMode = colorMode,
        size = size,
        statBadge = statBadge,
    )
}

/**
 * Draws the trailing icon after an optional spacer. Its height comes from the size, with isFinal
 * set when there is middle text, so an icon following text can take a different height from a lone
 * icon.
 */
@Composable
private fun ContentBadgeAfter(
    trailingIcon: Painter,
    isSingleIcon: Boolean,
    size: ContentBadgeSize,
    contentColor: Color,
    finalIconWidth: Dp? = null,
    finalTint: Color? = null,
) {
    if (!isSingleIcon) {
        Spacer(Modifier.width(VkContentBadgeDefaults.spacing(size)))
    }
    val iconHeight = VkContentBadgeDefaults.iconSize(
        size = size,
        isFinal = !isSingleIcon,
    )
    val intrinsicSize = trailingIcon.intrinsicSize
    val iconWidth = intrinsicSize.width
    val iconHeightIntrinsic = intrinsicSize.height
    // Without an explicit width the icon keeps its intrinsic aspect ratio.
    val computedIconWidth = when {
        finalIconWidth != null -> finalIconWidth
        // For example, an intrinsic size of 24×16 with a 12.dp height gives 24 / 16 × 12 = 18.dp.
        // An unspecified intrinsic size fails both comparisons and falls back to a square of
        // iconHeight.
        iconWidth > 0f && iconHeightIntrinsic > 0f ->
            (iconWidth / iconHeightIntrinsic * iconHeight.value).dp
        else -> iconHeight
    }
    // Without finalTint, the tint is the content colour from the defaults and not the provided
    // LocalContentColor.
    Icon(
        painter = trailingIcon,
        contentDescription = null,
        modifier = Modifier.size(computedIconWidth, iconHeight),
        tint = finalTint ?: contentColor,
    )
}
