/*
 * Modifier node that chooses which ripple node to delegate to from composition locals and swaps it
 * when they change. The reads happen inside observeReads, so onObservedReadsChanged reruns the
 * choice, and onAttach makes the first one. If either theme flag is set, the ripple provider from
 * the theme properties builds the node, or builds none if it yields no factory. Otherwise a plain
 * RippleNode is used.
 */
package com.vk.core.compose.theme

import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Dp

/** Indication node that follows the ripple provider of the current theme properties. */
internal class IndicationNode(
    private val interactionSource: androidx.compose.foundation.interaction.InteractionSource,
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: ColorProducer,
) : androidx.compose.ui.node.DelegatingNode(), androidx.compose.ui.node.CompositionLocalConsumerModifierNode, ObserverModifierNode {

    private var indication: RippleProvider? = null
    private var initialized: Boolean = false
    private var delegatedNode: androidx.compose.ui.node.DelegatableNode? = null

    private fun updateIndication() {
        observeReads {
            updateIndicationImpl()
        }
    }

    override fun onAttach() {
        updateIndication()
    }

    override fun onObservedReadsChanged() {
        updateIndication()
    }

    private fun updateIndicationImpl() {
        val indicationProvider =
            if (currentValueOf(ThemeScaffold.localUseThemeRipple()) ||
                currentValueOf(ThemeScaffold.localUseThemeIndication())
            ) {
                currentValueOf(ThemeScaffold.localThemeProperties()).rippleProvider
            } else {
                null
            }
        // The first run always builds a node, even with a null provider, because initialized is
        // still false. Later runs keep the current node while the provider is equal to the last
        // one.
        if (initialized && indicationProvider == indication) return
        // The old node is undelegated before the new one is delegated, so two ripples are not
        // attached at once.
        delegatedNode?.let { undelegate(it) }
        val indicationNode = if (indicationProvider == null) {
            RippleNode(
                interactionSource = interactionSource,
                bounded = bounded,
                radius = radius,
                color = color,
            )
        } else {
            // For the Default provider this is a RippleIndication with legoAware false, whose
            // create returns a RippleNode with providerRipple set. A provider returning null, such
            // as NoIndication, leaves no delegate.
            indicationProvider.createIndication(
                bounded = bounded,
                radius = radius,
                color = color,
            )?.create(interactionSource)
        }
        delegatedNode = indicationNode?.let { delegate(it) }

        indication = indicationProvider
        initialized = true
    }
}
