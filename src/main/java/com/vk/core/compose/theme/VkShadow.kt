/*
 * A fixed scale of shadows read in composition, so implementations may use the current density.
 */
package com.vk.core.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shadow

interface VkShadow {

    val zero: Shadow
        @Composable get

    val one: Shadow
        @Composable get

    val two: Shadow
        @Composable get

    val four: Shadow
        @Composable get

}
