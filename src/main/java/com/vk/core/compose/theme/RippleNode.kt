package com.vk.core.compose.theme

import androidx.compose.material.K0_2
import androidx.compose.material.N3_2
import androidx.compose.material.ripple.j_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.G0
import androidx.compose.ui.node.X_2
import androidx.compose.ui.node.Y_2
import androidx.compose.ui.node.e_2
import androidx.compose.ui.unit.Dp

/**
 * Ripple node that is attached while a ripple configuration is provided,
 * or always when [providerRipple] is set.
 */
internal class RippleNode(
    private val interactionSource: androidx.compose.foundation.interaction.i_2,
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: G0,
    private val providerRipple: Boolean = false,
) : androidx.compose.ui.node.i_2(), androidx.compose.ui.node.d_2, X_2 {
    /**
     * Holds the ripple node currently delegated to, or null when none is attached.
     */
    private var delegatedRipple: androidx.compose.ui.node.f_2? = null

    private fun updateRipple() {
        val colorProducer = object : G0 {
            override fun a(): Long {
                // When LocalRippleEnabled is true the color is forced to unspecified, so nested
                // ripples render nothing.
                if (e_2.a(this@RippleNode, LocalRippleEnabled)) {
                    return Color.b.h()
                }
                // 16L is the packed value of an unspecified color
                val producedColor = color.a()
                // Color resolution order: the given producer, then the provided ripple
                // configuration, then a content color picked from the scheme's lightness.
                if (producedColor != 16L) {
                    return producedColor
                }
                val configuration = e_2.a(this@RippleNode, N3_2.f())
                if (configuration != null && configuration.a() != 16L) {
                    return configuration.a()
                }
                return RippleThemeHelper.pickContentColor(
                    e_2.a(this@RippleNode, K0_2.a()),
                    e_2.a(this@RippleNode, ThemeScaffold.localColorScheme()).isLight,
                )
            }
        }
        // Alpha follows the same order: all-zero DefaultRipple when LocalRippleEnabled is true,
        // else the configuration's alpha, else one derived from content color and lightness.
        val function = {
            if (e_2.a(this@RippleNode, LocalRippleEnabled)) {
                DefaultRipple
            } else {
                e_2.a(this@RippleNode, N3_2.f())?.b()
                    ?: RippleThemeHelper.pickRippleAlpha(
                        e_2.a(this@RippleNode, K0_2.a()),
                        e_2.a(this@RippleNode, ThemeScaffold.localColorScheme()).isLight,
                    )
            }
        }
        delegatedRipple = U2(j_2.c(interactionSource, bounded, radius, colorProducer, function))
    }

    private fun removeRipple() {
        // The field is not cleared here, so a later provide of the configuration will not create a
        // new node while this reference is still set.
        delegatedRipple?.let { X2(it) }
    }

    private fun invalidateRipple() {
        // Observing the reads lets the block rerun when the ripple configuration local changes.
        Y_2.a(this) {
            if (e_2
                .a(
                    this@RippleNode,
                    N3_2.f(),
                ) != null || providerRipple
            ) {
                // Only the first attach builds a node; later invalidations keep the existing one.
                if (delegatedRipple == null) {
                    updateRipple()
                }
            } else {
                removeRipple()
            }
        }
    }

    /**
     * Runs on attach so the ripple state matches the locals from the start.
     */
    override fun D2() {
        invalidateRipple()
    }

    /**
     * Runs when an observed local changes.
     */
    override fun y1() {
        invalidateRipple()
    }
}
