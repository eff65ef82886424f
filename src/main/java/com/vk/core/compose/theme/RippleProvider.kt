/*
 * Abstracts how a theme turns ripple parameters into an indication factory. The companion offers
 * NoIndication, which returns no factory, and Default, whose factory builds a ripple node directly
 * instead of consulting the theme provider again. isEnabled is false unless an implementation
 * overrides it, as RippleEnabled does.
 */
package com.vk.core.compose.theme

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.unit.Dp

interface RippleProvider {
    /**
     * A null result means IndicationNode attaches no indication node for this provider.
     */
    public fun createIndication(
        bounded: Boolean,
        radius: Dp,
        color: ColorProducer,
    ): IndicationNodeFactory?

    val isEnabled: Boolean
        get() = false

    companion object {
        /** Without ripple */
        val NoIndication: RippleProvider = object : RippleProvider {
            override fun createIndication(
                bounded: Boolean,
                radius: Dp,
                color: ColorProducer,
            ): IndicationNodeFactory? = null
        }

        /** The usual ripple, used unless a theme sets another provider. */
        val Default: RippleProvider get() = RippleEnabled

        /** As usual ripple indication */
        private val RippleEnabled: RippleProvider = object : RippleProvider {
            override val isEnabled: Boolean = true

            override fun createIndication(
                bounded: Boolean,
                radius: Dp,
                color: ColorProducer,
            ): IndicationNodeFactory? = createRippleIndication(
                bounded = bounded,
                radius = radius,
                color = color,
            )
        }
    }
}
