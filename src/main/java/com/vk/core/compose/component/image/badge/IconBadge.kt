/*
 * Defines a badge that draws a tinted icon over a picture and keeps all of its settings in Compose
 * snapshot state. The companion invoke remembers one instance per call site and writes every
 * argument back into it on each recomposition. Code that reads these fields for layout and drawing
 * therefore sees the current values. Size, position and clip shape use the stored values when they
 * are set and otherwise fall back to the Badge defaults. A clip cutout is produced only when
 * clipCircle is true.
 */
package com.vk.core.compose.component.image.badge

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import app.compose.defaults.PictureDefaults
import app.compose.defaults.avatarDefaults
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import geometry.DpPosition
import ui.badge.BadgeCutoutShape

/**
 * Icon badge.
 *
 * @property icon The icon of the badge.
 * @property iconTint The tint color of the icon.
 * @property size The size of the badge.
 * @property offset The offset of the badge.
 * @property alignment The position of the badge relative to the avatar.
 * @property clipCircle The cutout circle for the badge.
 * @property semanticsConfiguration semantic behaviour.
 * @property onClick onClick listener  to make the click gesture and add accessibility services support.
 */
class IconBadge private constructor(
    icon: Painter,
    iconTint: Color,
    size: DpSize,
    offset: Dp,
    alignment: BadgeAlignment,
    clipCircle: Boolean,
    semanticsConfiguration: SemanticsConfiguration?,
    onClick: (() -> Unit)? = null
) : Badge {
    /**
     * Each property is snapshot state, so composables that read it recompose when the companion
     * invoke assigns a new value.
     */
    var icon by mutableStateOf(icon)
    var iconTint by mutableStateOf(iconTint)
    var size by mutableStateOf(size)
    var offset by mutableStateOf(offset)
    var clipCircle by mutableStateOf(clipCircle)
    override var alignment by mutableStateOf(alignment)
    var onClick by mutableStateOf(onClick)
    var semanticsConfiguration by mutableStateOf(semanticsConfiguration)

    @Composable
    override fun calculateSize(size: DpSize): DpSize {
        // DpSize.Unspecified, the companion default, means no explicit size was given. Any other
        // value, such as 16x16 dp, is returned as it is, whatever the picture size.
        return if (this.size != DpSize.Unspecified) {
            this.size
        } else {
            super.calculateSize(size)
        }
    }

    @Composable
    override fun provideClipShape(size: DpSize, enabled: Boolean): Shape? {
        // With clipCircle false, no cutout is cut into the picture. Otherwise the cutout matches
        // this badge's computed size, takes its colour from provideContentColor, and uses the
        // avatar shape for the picture's smaller side as its outer shape.
        return if (clipCircle) {
            BadgeCutoutShape(
                cutoutSize = calculateSize(size),
                cutoutColor = provideContentColor(size, enabled),
                shape = avatarDefaults().shape(with(PictureDefaults) { size.minDimension() })
            )
        } else {
            null
        }
    }

    @Composable
    override fun calculatePositionForPicture(size: DpSize): DpPosition {
        // Dp.Unspecified is backed by NaN, so a NaN value means no offset was passed and the
        // default position from Badge applies.
        return if (!offset.value.isNaN()) {
            calculatePosition(size, offset)
        } else {
            super.calculatePositionForPicture(size)
        }
    }

    @Composable
    override fun invoke(modifier: Modifier) {
        // Semantics are applied before clickable is chained. Clickable is added only when onClick
        // is set, so a badge without a listener takes no click gestures.
        val modifierWithSemantics = modifier.applySemantics(semanticsConfiguration)
        Box(
            modifier = onClick?.let { onClickAction ->
                modifierWithSemantics.then(Modifier.clickable(onClick = onClickAction))
            } ?: modifierWithSemantics,
            contentAlignment = Alignment.Center
        ) {
            // The icon fills the centred Box and carries no content description of its own.
            VkIcon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = iconTint
            )
        }
    }

    companion object {

        @Composable
        operator fun invoke(
            icon: Painter,
            iconTint: Color,
            size: DpSize = DpSize.Unspecified,
            offset: Dp = Dp.Unspecified,
            alignment: BadgeAlignment = BadgeAlignment.BottomRight,
            clipCircle: Boolean = false,
            semanticsConfiguration: SemanticsConfiguration? = null,
            onClick: (() -> Unit)? = null
        ): IconBadge {
            // remember has no keys, so the constructor arguments are used only on the first
            // composition at this call site. After that the same instance is kept.
            return remember {
                IconBadge(
                    icon,
                    iconTint,
                    size,
                    offset,
                    alignment,
                    clipCircle,
                    semanticsConfiguration,
                    onClick
                )
            }.apply {
                // Reassigning every field on each call keeps the remembered instance in step with
                // the latest arguments. With the default equality policy, writing an equal value
                // does not invalidate readers.
                this.icon = icon
                this.iconTint = iconTint
                this.size = size
                this.offset = offset
                this.alignment = alignment
                this.clipCircle = clipCircle
                this.semanticsConfiguration = semanticsConfiguration
                this.onClick = onClick
            }
        }
    }
}
