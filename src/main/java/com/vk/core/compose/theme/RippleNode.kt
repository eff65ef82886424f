/*
 * Wraps the material ripple node and attaches it while a ripple configuration local is provided,
 * or for as long as providerRipple is set. invalidateRipple runs under observeReads on attach and
 * again whenever a value it read changes. The colour and alpha handed to the material node are
 * lambdas that read composition locals when they are called, not when the node is created.
 */
package com.vk.core.compose.theme

import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.ripple.createRippleModifierNode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Dp

/**
 * Ripple node that is attached while a ripple configuration is provided,
 * or always when [providerRipple] is set.
 */
internal class RippleNode(
    private val interactionSource: androidx.compose.foundation.interaction.InteractionSource,
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: ColorProducer,
    private val providerRipple: Boolean = false,
) : androidx.compose.ui.node.DelegatingNode(), androidx.compose.ui.node.CompositionLocalConsumerModifierNode, ObserverModifierNode {
    /**
     * Null while no ripple is attached; invalidateRipple checks it so a second node is not built
     * while one exists.
     */
    private var delegatedRipple: androidx.compose.ui.node.DelegatableNode? = null

    private fun updateRipple() {
        val colorProducer = object : ColorProducer {
            override fun invoke(): Color {
                // When LocalRippleEnabled is true, the colour is unspecified and the alpha below
                // is all zero, so this node draws no visible ripple.
                if (currentValueOf(LocalRippleEnabled)) {
                    return Color.Unspecified
                }
                // 16L is the packed value of an unspecified color
                val producedColor = color()
                // The fallback order is the given colour, then the configuration's colour, then a
                // content colour picked from the local content colour and whether the scheme is
                // light.
                if (producedColor.isSpecified) {
                    return producedColor
                }
                val configuration = currentValueOf(LocalRippleConfiguration)
                if (configuration != null && configuration.color.isSpecified) {
                    return configuration.color
                }
                return RippleThemeHelper.pickContentColor(
                    currentValueOf(LocalContentColor),
                    currentValueOf(ThemeScaffold.localColorScheme()).isLight,
                )
            }
        }
        // The alpha comes from the configuration when one is provided, otherwise from the theme
        // helper using the same content colour and light flag.
        val function = {
            if (currentValueOf(LocalRippleEnabled)) {
                DefaultRipple
            } else {
                currentValueOf(LocalRippleConfiguration)?.rippleAlpha
                    ?: RippleThemeHelper.getRippleTheme(
                        currentValueOf(LocalContentColor),
                        currentValueOf(ThemeScaffold.localColorScheme()).isLight,
                    )
            }
        }
        delegatedRipple = delegate(createRippleModifierNode(interactionSource, bounded, radius, colorProducer, function))
    }

    private fun removeRipple() {
        // The field is cleared here, so a later provide of the configuration will create a
        // new node.
        delegatedRipple?.let { undelegate(it) }
        delegatedRipple = null
    }

    private fun invalidateRipple() {
        observeReads {
            // The configuration is read before providerRipple is tested, so it is observed even
            // for provider ripples. A change reruns this block, which keeps an already attached
            // node as it is.
            if (currentValueOf(LocalRippleConfiguration,) != null || providerRipple
            ) {
                if (delegatedRipple == null) {
                    updateRipple()
                }
            } else {
                removeRipple()
            }
        }
    }

    override fun onAttach() {
        invalidateRipple()
    }

    override fun onObservedReadsChanged() {
        invalidateRipple()
    }
}
