package com.vk.core.compose.theme

import androidx.compose.foundation.IndicationNodeFactory

/**
 * Exactly one color source is used: colorProducer when set, otherwise the fixed color.
 */
internal class RippleIndication private constructor(
    private val bounded: Boolean,
    private val radius: androidx.compose.ui.unit.Dp,
    private val colorProducer: androidx.compose.ui.graphics.ColorProducer?,
    private val color: androidx.compose.ui.graphics.Color,
    private val legoAware: Boolean,
) : IndicationNodeFactory {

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
        color: androidx.compose.ui.graphics.ColorProducer,
        legoAware: Boolean = true,
    ) : this(
        bounded = bounded,
        radius = radius,
        colorProducer = color,
        color = androidx.compose.ui.graphics.Color.Unspecified,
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
        color: androidx.compose.ui.graphics.Color,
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
    override fun create(
        interactionSource: androidx.compose.foundation.interaction.InteractionSource,
    ): androidx.compose.ui.node.DelegatableNode {
        return if (legoAware) {
            IndicationNode(
                interactionSource = interactionSource,
                bounded = bounded,
                radius = radius,
                color = colorProducer ?: object : androidx.compose.ui.graphics.ColorProducer {
                    override fun invoke() = color
                },
            )
        } else
            RippleNode(
                interactionSource = interactionSource,
                bounded = bounded,
                radius = radius,
                color = colorProducer ?: object : androidx.compose.ui.graphics.ColorProducer {
                    override fun invoke() = color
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
        if (radius != other.radius) return false
        if (colorProducer != other.colorProducer) return false
        if (legoAware != other.legoAware) return false
        return color == other.color
    }

    /**
     * Hashes the same fields compared in equals, keeping the two consistent.
     */
    override fun hashCode(): Int {
        var result = bounded.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + (colorProducer?.hashCode() ?: 0)
        result = 31 * result + color.hashCode()
        result = 31 * result + legoAware.hashCode()
        return result
    }
}
