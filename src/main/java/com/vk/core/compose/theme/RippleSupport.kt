package com.vk.core.compose.theme

import androidx.compose.material.ripple.RippleAlpha

/**
 * When true, nested ripples get an unspecified color and [DefaultRipple] alpha,
 * which disables the ripple effect for inner components.
 */
public val LocalRippleEnabled: androidx.compose.runtime.ProvidableCompositionLocal<Boolean> =
    androidx.compose.runtime.compositionLocalOf { isRippleEnabledDefault() }

/** Ripple alpha with all values set to zero. */
public val DefaultRipple: RippleAlpha = RippleAlpha(0f, 0f, 0f, 0f)

/**
 * Shared default instances; equal by value to new ones with the same arguments.
 */
private val BoundedRippleIndication =
    RippleIndication(
        bounded = true,
        radius = androidx.compose.ui.unit.Dp.Unspecified,
        color = androidx.compose.ui.graphics.Color.Unspecified,
    )

private val UnboundedRippleIndication =
    RippleIndication(
        bounded = false,
        radius = androidx.compose.ui.unit.Dp.Unspecified,
        color = androidx.compose.ui.graphics.Color.Unspecified,
    )

/**
 * Ripple suppression for nested components is off unless the local is provided.
 */
private fun isRippleEnabledDefault(): Boolean = false

/**
 * Creates a [RippleIndication] whose color is read from [color]
 * and that does not follow the theme's [RippleProvider].
 *
 * @param bounded If true, ripples are clipped by the bounds of the target layout.
 * @param radius The target ripple radius. If [androidx.compose.ui.unit.Dp.Unspecified] is provided the radius will be
 * calculated based on the size of the layout.
 * @param color Producer of the ripple color.
 */
public fun createRippleIndication(
    bounded: Boolean,
    radius: androidx.compose.ui.unit.Dp,
    color: androidx.compose.ui.graphics.ColorProducer,
): androidx.compose.foundation.IndicationNodeFactory =
    RippleIndication(
        bounded = bounded,
        radius = radius,
        color = color,
        legoAware = false,
    )

/**
 * Creates a [RippleIndication] with a fixed [color].
 * With an unspecified radius and color a shared bounded or unbounded instance is returned.
 *
 * @param bounded If true, ripples are clipped by the bounds of the target layout.
 * @param radius The target ripple radius. If [androidx.compose.ui.unit.Dp.Unspecified] is provided the radius will be
 * calculated based on the size of the layout.
 * @param color The ripple color.
 */
public fun createRippleIndication(
    bounded: Boolean = true,
    radius: androidx.compose.ui.unit.Dp = androidx.compose.ui.unit.Dp.Unspecified,
    color: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Unspecified,
): androidx.compose.foundation.IndicationNodeFactory =
    if (radius == androidx.compose.ui.unit.Dp.Unspecified &&
        color == androidx.compose.ui.graphics.Color.Unspecified
    ) {
        // The default case returns a shared instance instead of allocating on each call.
        if (bounded) BoundedRippleIndication else UnboundedRippleIndication
    } else {
        // Any custom radius or color gets a new Lego-aware instance.
        RippleIndication(bounded = bounded, radius = radius, color = color)
    }
