/*
 * Lays out an image component: a background, then content clipped to its shape and to any cut-outs
 * the slots request, an overlay, and a border, with slot composables drawn on top. Padding and
 * container size depend on the theme flag and on whether the border sits inside the given size.
 * Content, overlay and border share one clip chain, while the shadow stroke and blur source go
 * only to the content. A MaterialOverlay gets the blur source and draws through its prepared path;
 * any other overlay is simply invoked.
 */
package com.vk.core.compose.component.internal

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.compose.defaults.avatarDefaults
import com.vk.core.tool.view.vkblur.BlurSource
import backdropblur.provideBlurSource
import com.vk.core.compose.component.image.badge.BadgeAlignment
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.createRippleIndication
import compose.image.overlay.ImageOverlay
import compose.image.overlay.MaterialOverlay
import compose.slot.SlotContent
import app.compose.units.toDpSize
import androidx.compose.ui.util.packFloats
import geometry.DpPosition

@Composable
internal fun InternalImage(
    content: ImageContent,
    contentShape: Shape,
    borderShape: Shape,
    size: Dp,
    slots: List<SlotContent>,
    border: Border,
    overlay: ImageOverlay,
    enabled: Boolean,
    background: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    isBorderInside: Boolean = true,
    shadowEnabled: Boolean? = null,
    onClick: (() -> Unit)? = null
) {
    // Converts the single Dp with toDpSize and passes every other argument on unchanged to the
    // DpSize overload.
    InternalImage(
        modifier = modifier,
        borderShape = borderShape,
        contentShape = contentShape,
        size = size.toDpSize(),
        slots = slots,
        border = border,
        overlay = overlay,
        enabled = enabled,
        background = background,
        isBorderInside = isBorderInside,
        shadowEnabled = shadowEnabled,
        content = content,
        onClick = onClick
    )
}

@Composable
internal fun InternalImage(
    content: ImageContent,
    contentShape: Shape,
    borderShape: Shape,
    size: DpSize,
    slots: List<SlotContent>,
    border: Border,
    overlay: ImageOverlay,
    enabled: Boolean,
    background: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    isBorderInside: Boolean = true,
    shadowEnabled: Boolean? = null,
    onClick: (() -> Unit)? = null
) {
    val isLego = VkTheme.isLego
    val borderWidth = border.calculateWidth(size)
    val borderGap = border.calculateBorderGap(size)
    // Extra space around the content, depending on the theme and on where the border is drawn
    val contentPadding = if (isLego) {
        if (isBorderInside) 0.dp else borderWidth
    } else {
        borderWidth + borderGap
    }
    // Lego carves the border from inside the size: with size 48, width 2, gap 1 and the border
    // inside, contentPadding is 0 and avatarPadding is 3, so the picture shrinks to 42. The other
    // theme keeps avatarPadding 0 and grows the outer area: contentPadding 3 gives contentSize 54.
    val avatarPadding = if (isLego) {
        if (isBorderInside) borderWidth + borderGap else borderGap
    } else {
        0.dp
    }
    val contentSize = DpSize(
        size.width + contentPadding * 2,
        size.height + contentPadding * 2
    )
    // With the border inside, the container grows to hold it; otherwise it keeps the requested
    // size and the border overflows it.
    val containerSize = if (isBorderInside) contentSize else size
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Composed first, so it lies beneath everything in the inner box.
        background()
        Box(
            modifier = Modifier.size(containerSize),
            contentAlignment = Alignment.Center
        ) {
            // Slots may cut their own shapes out of the image
            var clip: Modifier = Modifier
            // Each non-null shape is chained, so the content is clipped to the intersection of all
            // slot shapes.
            slots.forEach { slot ->
                slot.provideClipShape(size, enabled)?.let { shape ->
                    clip = clip.then(Modifier.clip(shape))
                }
            }

            val contentClip = Modifier.clip(contentShape)
            // Sized first and then padded, so the drawn area is the size minus twice
            // avatarPadding.
            val commonModifier = Modifier
                .size(size)
                .padding(avatarPadding)
            // Null counts as enabled: only an explicit false drops the stroke around the content
            // shape.
            val shadowState: Modifier = if (shadowEnabled != false) {
                Modifier.border(avatarDefaults().innerBorderWidth(), VkTheme.colors.stroke.strokePrimary, contentShape)
            } else {
                Modifier
            }
            // Without onClick the image gets no ripple, role or click handling.
            val onClickState: Modifier = if (onClick != null) {
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = createRippleIndication(),
                    enabled = true,
                    role = Role.Image,
                    onClick = onClick
                )
            } else {
                Modifier
            }
            val blurSource = blurSource(overlay)
            val blurModifier = blurSource?.let { Modifier.provideBlurSource(it) } ?: Modifier

            // The overlay below reuses the size, padding, clips and click handling, but not the
            // shadow or blur modifiers, so the blur source is attached to the content alone.
            content(
                size.packed(),
                commonModifier
                    .then(contentClip)
                    .then(clip)
                    .then(shadowState)
                    .then(onClickState)
                    .then(blurModifier)
            )

            val overlayModifier = commonModifier
                .then(contentClip)
                .then(clip)
                .then(onClickState)

            overlay.Draw(size, blurSource, overlayModifier)

            // Drawn after the content and overlay, so it sits above them. requiredSize lets an
            // outside border exceed its container, which has only the requested size; the slot
            // clip still applies.
            border(
                size = size,
                shape = borderShape,
                modifier = (if (isBorderInside) Modifier.size(contentSize) else Modifier.requiredSize(contentSize)).then(clip)
            )

        }
        // Composed after the inner box, so slots draw above the image and none of its clips apply
        // to them.
        ImageSlots(slots, size, enabled)
    }
}

@Composable
private fun ImageSlots(slots: List<SlotContent>, size: DpSize, enabled: Boolean) {
    Box(
        modifier = Modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        slots.forEach { slot ->
            val color = slot.calculatePosition(size, enabled)
            val resolvedSize = slot.calculateSize(size)
            var modifier: Modifier = Modifier
            // An unspecified size leaves the slot to measure itself.
            if (resolvedSize != DpSize.Unspecified) {
                modifier = modifier.then(Modifier.size(resolvedSize))
            }
            // A zero position aligns the slot to a corner by its badge alignment; any other
            // position translates it from the centred placement.
            modifier = modifier.then(
                if (color == DpPosition.Zero) {
                    Modifier.align(slot.alignment.toAlignment())
                } else {
                    Modifier.graphicsLayer {
                        translationX = color.xOffset.toPx()
                        translationY = color.yOffset.toPx()
                    }
                }
            )
            slot(modifier)
        }
    }
}

@Composable
private fun blurSource(overlay: ImageOverlay): BlurSource? {
    // Other overlays get null, and the content then gets no blur modifier.
    return when (overlay) {
        is MaterialOverlay -> overlay.blurSource()
        else -> null
    }
}

@Composable
private fun ImageOverlay.Draw(
    size: DpSize,
    blurSource: BlurSource?,
    modifier: Modifier = Modifier,
) {
    // Other overlays are called directly with the packed size and no blur source.
    when (this) {
        is MaterialOverlay -> drawPrepared(size.packed(), blurSource, modifier)
        else -> this(size.packed(), modifier)
    }
}

private fun BadgeAlignment.toAlignment(): Alignment {
    // Left and right map to Start and End, so badges mirror in right-to-left layouts.
    return when (this) {
        BadgeAlignment.TopLeft -> Alignment.TopStart
        BadgeAlignment.TopRight -> Alignment.TopEnd
        BadgeAlignment.BottomLeft -> Alignment.BottomStart
        BadgeAlignment.BottomRight -> Alignment.BottomEnd
    }
}

/** The size packed into one Long (width in the high 32 bits, height in the low), as contents and overlays take it. */
private fun DpSize.packed(): Long = packFloats(width.value, height.value)
