/*
 * Supplies the shadow scale as blur radii of 0, 2, 4 and 16 dp, converted to pixels with the
 * density of the composition that reads them.
 */
package com.vk.core.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

object VkShadowImpl: VkShadow {

    /**
     * A new Shadow is built on every read; its color and offset keep Shadow's defaults.
     */
    override val zero: Shadow
        @Composable
        get() = Shadow(
            blurRadius = with(LocalDensity.current) { 0.dp.toPx() }
        )

    override val one: Shadow
        @Composable
        get() = Shadow(
            blurRadius = with(LocalDensity.current) { 2.dp.toPx() }
        )

    override val two: Shadow
        @Composable
        get() = Shadow(
            blurRadius = with(LocalDensity.current) { 4.dp.toPx() }
        )

    /**
     * This step maps to 16 dp, for example 32 px at density 2.
     */
    override val four: Shadow
        @Composable
        get() = Shadow(
            blurRadius = with(LocalDensity.current) { 16.dp.toPx() }
        )
}
