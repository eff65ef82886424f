package com.vk.core.compose.theme

import androidx.compose.material.ripple.c_2

/**
 * When true, nested ripples get an unspecified color and [DefaultRipple] alpha,
 * which disables the ripple effect for inner components.
 */
public val LocalRippleEnabled: androidx.compose.runtime.ProvidableCompositionLocal<Boolean> =
    androidx.compose.runtime.h { isRippleEnabledDefault() }

/** Ripple alpha with all values set to zero. */
public val DefaultRipple: c_2 = c_2(0f, 0f, 0f, 0f)

/**
 * Shared default instances; equal by value to new ones with the same arguments.
 */
private val BoundedRippleIndication =
    RippleIndication(
        bounded = true,
        radius = androidx.compose.ui.unit.Dp.Unspecified,
        color = androidx.compose.ui.graphics.Color.b.h(),
    )

private val UnboundedRippleIndication =
    RippleIndication(
        bounded = false,
        radius = androidx.compose.ui.unit.Dp.Unspecified,
        color = androidx.compose.ui.graphics.Color.b.h(),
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
    color: androidx.compose.ui.graphics.G0,
): androidx.compose.foundation.s0_2 =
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
    color: Long = androidx.compose.ui.graphics.Color.b.h(),
): androidx.compose.foundation.s0_2 =
    if (androidx.compose.ui.unit.Dp.g(radius, androidx.compose.ui.unit.Dp.Unspecified) &&
        androidx.compose.ui.graphics.Color.equals_impl0(color, androidx.compose.ui.graphics.Color.b.h())
    ) {
        // The default case returns a shared instance instead of allocating on each call.
        if (bounded) BoundedRippleIndication else UnboundedRippleIndication
    } else {
        // Any custom radius or color gets a new Lego-aware instance.
        RippleIndication(bounded = bounded, radius = radius, color = color)
    }
