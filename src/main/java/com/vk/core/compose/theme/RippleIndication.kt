package com.vk.core.compose.theme

import androidx.compose.foundation.s0_2

/**
 * Exactly one color source is used: colorProducer when set, otherwise the fixed color.
 */
internal class RippleIndication private constructor(
    private val bounded: Boolean,
    private val radius: androidx.compose.ui.unit.Dp,
    private val colorProducer: androidx.compose.ui.graphics.G0?,
    private val color: Long,
    private val legoAware: Boolean,
) : s0_2 {

    /**
     * Creates a [RippleIndication] whose color is read from [color] each time the ripple needs it.
     *
     * @param bounded If true, ripples are clipped by the bounds of the target layout.
     * @param radius  The target ripple radius. If [androidx.compose.ui.unit.Dp.Unspecified] is provided the radius
     *                will be calculated based on the size of the layout.
     * @param color   Producer of the ripple color.
     * @param legoAware If true, the ripple follows the [RippleProvider] of the theme properties.
     */
    constructor(
        bounded: Boolean,
        radius: androidx.compose.ui.unit.Dp,
        color: androidx.compose.ui.graphics.G0,
        legoAware: Boolean = true,
    ) : this(
        bounded = bounded,
        radius = radius,
        colorProducer = color,
        color = androidx.compose.ui.graphics.Color.b.h(),
        legoAware = legoAware,
    )

    /**
     * Creates a [RippleIndication] with a fixed [color].
     *
     * @param bounded If true, ripples are clipped by the bounds of the target layout.
     * @param radius The target ripple radius. If [androidx.compose.ui.unit.Dp.Unspecified] is provided the radius
     * will be calculated based on the size of the layout.
     * @param color The ripple color.
     */
    constructor(
        bounded: Boolean,
        radius: androidx.compose.ui.unit.Dp,
        color: Long,
    ) : this(
        bounded = bounded,
        radius = radius,
        colorProducer = null,
        color = color,
        legoAware = true,
    )

    /**
     * Lego-aware instances defer to the theme provider through IndicationNode; others always
     * attach a RippleNode with providerRipple set so it does not depend on a provided
     * configuration.
     */
    override fun a(
        interactionSource: androidx.compose.foundation.interaction.i_2,
    ): androidx.compose.ui.node.f_2 {
        return if (legoAware) {
            IndicationNode(
                interactionSource = interactionSource,
                bounded = bounded,
                radius = radius,
                color = colorProducer ?: object : androidx.compose.ui.graphics.G0 {
                    override fun a(): Long = color
                },
            )
        } else
            RippleNode(
                interactionSource = interactionSource,
                bounded = bounded,
                radius = radius,
                color = colorProducer ?: object : androidx.compose.ui.graphics.G0 {
                    override fun a(): Long = color
                },
                providerRipple = true,
            )
    }

    /**
     * Equality covers every field so Compose can reuse nodes for equal indications; producers
     * compare by their own equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleIndication) return false

        if (bounded != other.bounded) return false
        if (!androidx.compose.ui.unit.Dp.g(radius, other.radius)) return false
        if (colorProducer != other.colorProducer) return false
        if (legoAware != other.legoAware) return false
        return androidx.compose.ui.graphics.Color.equals_impl0(color, other.color)
    }

    /**
     * Hashes the same fields compared in equals, keeping the two consistent.
     */
    override fun hashCode(): Int {
        var result = bounded.hashCode()
        result = 31 * result + androidx.compose.ui.unit.Dp.h(radius)
        result = 31 * result + (colorProducer?.hashCode() ?: 0)
        result = 31 * result + androidx.compose.ui.graphics.Color.v(color)
        result = 31 * result + legoAware.hashCode()
        return result
    }
}
