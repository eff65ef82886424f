/*
 * Renders text that is clipped to a few lines while collapsed, with an expand label laid over its
 * last line and the text under the label faded out. The public overload only forwards to the
 * private one with alwaysShowExpand turned off. The private one saves the latest layout of the
 * body text and of the label in two states. The fade, which is drawn on the text, and the label's
 * offset both read these states. Until both layouts exist, the fade is skipped and the label sits
 * at zero offset, so the first layout pass must finish before the label is placed correctly.
 */
package com.vk.core.compose.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import com.vk.core.compose.theme.VkTheme
import kotlin.math.min
import resources.R
import app.compose.defaults.SpacingDefaults
import colors.VkTextStyle

/**
 * Displays text with expansion support.
 */
@Composable
@Suppress("LongParameterList", "CyclomaticComplexMethod", "LongMethod")
public fun VkExpandableText(
    text: AnnotatedString,
    isExpanded: Boolean,
    onExpand: () -> Unit,
    modifier: Modifier = Modifier,
    animateSize: Boolean = true,
    expandTextColor: Color = VkTheme.colors.text.textAccent,
    expandTextStyle: VkTextStyle = VkTheme.typography.action,
    textStyle: VkTextStyle = VkTheme.typography.body,
    textColor: Color = VkTheme.colors.text.textPrimary,
    collapsedMaxLines: Int = 2,
    maxLines: Int = Int.MAX_VALUE,
    expandText: String = stringResource(R.string.expandable_text_expand),
    abbrevText: String? = stringResource(R.string.expandable_text_collapse),
    abbrevColor: Color = VkTheme.colors.text.textAccent,
    expandTextStyle2: VkTextStyle = VkTheme.typography.action,
    displayAbbrev: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Passes alwaysShowExpand = false and leaves onRect at null, so through this entry point the
    // label is drawn only when the collapsed text overflows.
    VkExpandableText(
        text = text,
        isExpanded = isExpanded,
        onExpand = onExpand,
        modifier = modifier,
        animateSize = animateSize,
        expandTextColor = expandTextColor,
        expandTextStyle = expandTextStyle,
        textStyle = textStyle,
        textColor = textColor,
        collapsedMaxLines = collapsedMaxLines,
        maxLines = maxLines,
        expandText = expandText,
        abbrevText = abbrevText,
        abbrevColor = abbrevColor,
        expandTextStyle2 = expandTextStyle2,
        displayAbbrev = displayAbbrev,
        onClick = onClick,
        alwaysShowExpand = false,
    )
}

/**
 * Holds the whole layout. alwaysShowExpand forces the label and fade even when nothing overflows,
 * and onRect receives the label's bounds in window coordinates.
 */
@Composable
@Suppress("LongParameterList", "CyclomaticComplexMethod", "LongMethod")
private fun VkExpandableText(
    text: AnnotatedString,
    isExpanded: Boolean,
    onExpand: () -> Unit,
    modifier: Modifier = Modifier,
    animateSize: Boolean = true,
    expandTextColor: Color = VkTheme.colors.text.textAccent,
    expandTextStyle: VkTextStyle = VkTheme.typography.action,
    textStyle: VkTextStyle = VkTheme.typography.body,
    textColor: Color = VkTheme.colors.text.textPrimary,
    collapsedMaxLines: Int = 2,
    maxLines: Int = Int.MAX_VALUE,
    expandText: String = stringResource(R.string.expandable_text_expand),
    abbrevText: String? = stringResource(R.string.expandable_text_collapse),
    abbrevColor: Color = VkTheme.colors.text.textAccent,
    expandTextStyle2: VkTextStyle = VkTheme.typography.action,
    displayAbbrev: Boolean = false,
    onClick: () -> Unit = {},
    alwaysShowExpand: Boolean = false,
    onRect: ((Rect) -> Unit)? = null,
) {
    val layoutDirection = LocalLayoutDirection.current
    // The brush is remembered per text color, density and direction, so each redraw reuses the
    // same gradient object.
    val disappearingBrush = rememberDisappearingBrush(textColor, layoutDirection)

    // The draw and offset lambdas read these states rather than composition, so a new layout
    // reaches them without any extra parameters.
    val textLayoutState = remember { mutableStateOf<TextLayoutResult?>(null) }
    val expandTextLayoutState = remember { mutableStateOf<TextLayoutResult?>(null) }

    // When maxLines changes on expand or collapse, the height change is animated instead of
    // jumping.
    Column(
        modifier = if (animateSize) modifier.then(Modifier.animateContentSize()) else modifier,
    ) {
        Box {
            vkAnnotatedText(
                text = text,
                modifier = (if (alwaysShowExpand) Modifier.then(Modifier.fillMaxWidth()) else Modifier)
                    // Offscreen layer so that the fade's blend mode only affects the text
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .drawWithCache {
                        onDrawWithContent {
                            // The content must be drawn first, because the DstIn rectangles in
                            // drawTextWithFade keep only the parts of the text they cover, in
                            // proportion to the mask's alpha.
                            drawContent()
                            val textLayout = textLayoutState.value
                            val expandTextLayout = expandTextLayoutState.value
                            if (textLayout != null && expandTextLayout != null) {
                                // Expanded text is never faded. Collapsed text is faded only when
                                // it was cut by the line limit, or when the label is forced.
                                if (!isExpanded && (textLayout.didOverflowHeight || alwaysShowExpand)) {
                                    drawTextWithFade(textLayout, expandTextLayout, disappearingBrush, layoutDirection)
                                }
                            }
                        }
                    },
                color = textColor,
                lineHeightStyle = LineHeightStyle.Default.copy(trim = LineHeightStyle.Trim.LastLineBottom),
                overflow = TextOverflow.Clip,
                maxLines = if (isExpanded) maxLines else collapsedMaxLines,
                onTextLayout = { textLayoutState.value = it },
                style = textStyle,
            )

            val isExpandVisible = !isExpanded && textLayoutState.value?.didOverflowHeight == true ||
                textLayoutState.value == null || alwaysShowExpand

            ExpandText(
                text = expandText,
                visible = isExpandVisible,
                textLayoutState = textLayoutState,
                expandTextLayoutState = expandTextLayoutState,
                onTextLayout = { expandTextLayoutState.value = it },
                onClick = onExpand,
                color = expandTextColor,
                style = expandTextStyle,
                alwaysShowExpand = alwaysShowExpand,
                layoutDirection = layoutDirection,
                onRect = onRect,
            )
        }

        // The collapse row appears only after expansion, and only when the caller asks for it and
        // gives a label string.
        if (isExpanded && displayAbbrev && abbrevText != null) {
            vkText(
                text = abbrevText,
                modifier = Modifier.clickable(role = Role.Button, onClick = onClick),
                color = abbrevColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = expandTextStyle2,
            )
        }
    }
}

/**
 * Horizontal position of the expand label inside the text bounds, kept clear of the last line.
 */
private fun computeExpandOffset(
    text: TextLayoutResult,
    expand: TextLayoutResult,
    layoutDirection: LayoutDirection,
    nonOverlapSpacingPx: Float,
): Float {
    // LTR example: textWidth 300, last line ends at 120, label 60 wide, spacing 8 gives min(240,
    // 128) = 128, just after the last line. If the last line ends at 290, it gives min(240, 298) =
    // 240, pinned to the right edge over the text.
    val textWidth = text.size.width.toFloat()
    val lastLineRight = text.getLineRight(text.lineCount - 1)
    val expandRight = expand.getLineRight(0)
    if (layoutDirection == LayoutDirection.Rtl) {
        // RTL example: lastLineRight 300, label 60, spacing 8 gives 232. The result is clamped at
        // 0 so the label never gets a negative offset.
        return (min(textWidth, lastLineRight) - expandRight - nonOverlapSpacingPx).coerceAtLeast(0f)
    }
    return min((textWidth - expandRight).coerceAtLeast(0f), lastLineRight + nonOverlapSpacingPx)
}

private fun DrawScope.drawTextWithFade(
    text: TextLayoutResult,
    expand: TextLayoutResult,
    disappearingMaskBrush: Brush,
    layoutDirection: LayoutDirection,
) {
    val textWidth = text.size.width.toFloat()
    val textHeight = text.size.height.toFloat()
    val expandTextWidth = expand.size.width.toFloat()
    val expandTextHeight = expand.size.height.toFloat()
    val lastLineLeft = text.getLineLeft(text.lineCount - 1)

    val gap = SpacingDefaults.smallGap.toPx()
    val offset = Offset(
        x = computeExpandOffset(text, expand, layoutDirection, gap),
        y = textHeight - expandTextHeight
    )

    // In LTR, fading is needed only when the label was pinned to the edge instead of sitting after
    // the last line. In the example above, 128 < 128 is false, so there is no fade, while 240 <
    // 298 is true, so there is a fade. In RTL the test is whether the last line's left edge
    // reaches into the label width plus the gap.
    val needsFading = if (layoutDirection == LayoutDirection.Rtl) {
        lastLineLeft < gap + expandTextWidth
    } else {
        offset.x < text.getLineRight(text.lineCount - 1) + gap
    }
    if (!needsFading) {
        return
    }

    // The width of the fade band reuses the icon size dimension.
    val fadingRectWidth = SpacingDefaults.iconSize.toPx()

    if (layoutDirection == LayoutDirection.Rtl) {
        // In RTL the masking happens at the left edge. A transparent rectangle with DstIn clears
        // the text under the label, then the gradient band beside it brings the text back in.
        translate(0f, offset.y) {
            drawRect(
                Color.Transparent,
                size = Size(expandTextWidth, expandTextHeight),
                blendMode = BlendMode.DstIn,
            )
        }
        translate(expandTextWidth, offset.y) {
            drawRect(
                disappearingMaskBrush,
                size = Size(fadingRectWidth, expandTextHeight),
                blendMode = BlendMode.DstIn,
            )
        }
        return
    }

    // In LTR the band starts fadingRectWidth before the label and runs through its full width.
    // With offset.x 240 and a 24px band, it starts at 216, and it starts at 0 when the label is
    // nearer the start than that.
    val diff = (offset.x - fadingRectWidth).coerceAtLeast(0f)

    translate(diff, offset.y) {
        // Translate moves the gradient's origin along with the rectangle, so the brush's
        // 0..mediumGap span begins at diff and not at the layer's left edge.
        drawRect(
            disappearingMaskBrush,
            size = Size(fadingRectWidth + expandTextWidth, expandTextHeight),
            blendMode = BlendMode.DstIn,
        )
    }
}

@Composable
private fun rememberDisappearingBrush(textColor: Color, layoutDirection: LayoutDirection): Brush {
    val density = LocalDensity.current

    return remember(textColor, density, layoutDirection) {
        // The gradient runs between textColor and transparent across endX = mediumGap pixels. Its
        // direction is flipped for RTL so the fade always points toward the label.
        val gap = with(density) { SpacingDefaults.mediumGap.toPx() }
        if (layoutDirection == LayoutDirection.Rtl) {
            Brush.horizontalGradient(
                0f to Color.Transparent,
                gap to textColor,
                startX = 0f,
                endX = gap,
            )
        } else {
            Brush.horizontalGradient(
                0f to textColor,
                gap to Color.Transparent,
                startX = 0f,
                endX = gap,
            )
        }
    }
}

@Composable
@Suppress("LongParameterList")
private fun BoxScope.ExpandText(
    text: String,
    visible: Boolean,
    textLayoutState: State<TextLayoutResult?>,
    expandTextLayoutState: State<TextLayoutResult?>,
    onTextLayout: (TextLayoutResult) -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    color: Color = VkTheme.colors.text.textAccent,
    style: VkTextStyle = VkTheme.typography.action,
    alwaysShowExpand: Boolean = false,
    layoutDirection: LayoutDirection = LocalLayoutDirection.current,
    onRect: ((Rect) -> Unit)? = null,
) {
    // The label is aligned to the bottom start of the Box, which is the text's last line, and then
    // shifted along the line by the computed offset.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
            .align(Alignment.BottomStart)
            .offset {
                // The offset block runs during placement and reads the shared states there, so new
                // layouts move the label without recomposing it.
                val textLayout = textLayoutState.value
                val expandTextLayout = expandTextLayoutState.value
                val expandOffset = if (textLayout != null && expandTextLayout != null) {
                    IntOffset(
                        computeExpandOffset(
                            textLayout,
                            expandTextLayout,
                            layoutDirection,
                            SpacingDefaults.smallGap.toPx(),
                        ).toInt(),
                        0,
                    )
                } else {
                    null
                }
                // If either layout is still missing, the label stays at the start edge until the
                // next placement.
                expandOffset ?: IntOffset.Zero
            },
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        vkText(
            text = text,
            modifier = Modifier
                .drawWithCache {
                    onDrawWithContent {
                        // The label is still laid out and clickable even when it is not drawn. Its
                        // pixels appear only when the text overflows or the label is forced, which
                        // covers the time before layout when visibility is forced on.
                        val isOverflows = textLayoutState.value?.didOverflowHeight == true
                        if (isOverflows || alwaysShowExpand) {
                            this.drawContent()
                        }
                    }
                }
                .clickable(role = Role.Button, onClick = onClick)
                .onGloballyPositioned { coordinates -> onRect?.invoke(coordinates.boundsInWindow()) },
            color = color,
            lineHeightStyle = LineHeightStyle.Default.copy(trim = LineHeightStyle.Trim.LastLineBottom),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            onTextLayout = onTextLayout,
            style = style,
        )
    }
}
