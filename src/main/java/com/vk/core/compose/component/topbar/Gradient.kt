/*
 * Describes top bar background styles as a sealed Gradient and offers composable factories that
 * remember one implementation per call site. Each factory builds its instance once and then writes
 * the latest arguments into it on every recomposition, so callers keep a stable object whose
 * settings follow the inputs. blurMode is snapshot state that only code in this module can set.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.vk.core.tool.view.vkblur.BlurSource
import app.compose.defaults.TopBarDefaults

sealed class Gradient {

    /**
     * Starts as BlurMode.Regular; since it is mutableStateOf, any composition reading it
     * recomposes when it changes.
     */
    var blurMode by mutableStateOf<BlurMode>(BlurMode.Regular)
        internal set

    internal abstract fun Modifier.drawingModifier(): Modifier

    internal abstract var statusBarHeight: Dp

    internal open val alpha: Float get() = 1f

    companion object {

        @Composable
        operator fun invoke(
            statusBarHeight: Dp = WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
            overlapHeight: Dp = TopBarDefaults.iconSpacing,
            belowExtension: Dp = 0.dp,
        ): Gradient {
            return remember { TopBarOverlay(statusBarHeight, overlapHeight, belowExtension) }.apply {
                this.statusBarHeight = statusBarHeight
                this.overlapHeight = overlapHeight
                this.belowExtension = belowExtension
            }
        }

        @Composable
        fun blur(statusBarHeight: Dp, blurSource: BlurSource, overlayBottomExtension: Dp? = null): Gradient {
            // blur passes a null style, while material sets a style and leaves out the overlay
            // extension; both build LegoGradientImpl.
            return remember { LegoGradientImpl(statusBarHeight, blurSource, null, overlayBottomExtension) }.apply {
                this.statusBarHeight = statusBarHeight
                this.blurSource = blurSource
                this.overlayBottomExtension = overlayBottomExtension
            }
        }

        @Composable
        fun material(statusBarHeight: Dp, blurSource: BlurSource, style: TopBarStyle): Gradient {
            return remember { LegoGradientImpl(statusBarHeight, blurSource, style) }.apply {
                this.statusBarHeight = statusBarHeight
                this.blurSource = blurSource
                this.style = style
            }
        }
    }
}
