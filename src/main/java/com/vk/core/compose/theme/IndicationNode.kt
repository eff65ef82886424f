package com.vk.core.compose.theme

import androidx.compose.ui.graphics.G0
import androidx.compose.ui.node.X_2
import androidx.compose.ui.node.Y_2
import androidx.compose.ui.node.e_2
import androidx.compose.ui.unit.Dp

/** Indication node that follows the ripple provider of the current theme properties. */
internal class IndicationNode(
    private val interactionSource: androidx.compose.foundation.interaction.i_2,
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: G0,
) : androidx.compose.ui.node.i_2(), androidx.compose.ui.node.d_2, X_2 {

    /**
     * The provider the current delegate was built for, compared by equality to skip rebuilds.
     */
    private var indication: RippleProvider? = null
    /**
     * Needed because a null provider is a valid state and cannot by itself mark the first run.
     */
    private var initialized: Boolean = false
    private var delegatedNode: androidx.compose.ui.node.f_2? = null

    private fun updateIndication() {
        // Reads are observed so a change of the theme locals reruns the update.
        Y_2.a(this) {
            updateIndicationImpl()
        }
    }

    override fun D2() {
        updateIndication()
    }

    override fun y1() {
        updateIndication()
    }

    private fun updateIndicationImpl() {
        // The theme's provider is used only when theme ripple or theme indication is switched on;
        // otherwise a plain ripple is used.
        val indicationProvider =
            if (e_2.a(this, ThemeScaffold.localUseThemeRipple()) ||
                e_2.a(this, ThemeScaffold.localUseThemeIndication())
            ) {
                e_2.a(this, ThemeScaffold.localThemeProperties()).rippleProvider
            } else {
                null
            }
        // Rebuilding only on a provider change keeps ripple state across unrelated invalidations.
        if (initialized && indicationProvider == indication) return
        // The old delegate is removed before a new one is added so two ripples never draw at once.
        delegatedNode?.let { X2(it) }
        val indicationNode = if (indicationProvider == null) {
            RippleNode(
                interactionSource = interactionSource,
                bounded = bounded,
                radius = radius,
                color = color,
            )
        } else {
            // A provider may return null, in which case nothing is delegated and no indication is
            // shown.
            indicationProvider.createIndication(
                bounded = bounded,
                radius = radius,
                color = color,
            )?.a(interactionSource)
        }
        delegatedNode = indicationNode?.let { U2(it) }

        indication = indicationProvider
        initialized = true
    }
}
