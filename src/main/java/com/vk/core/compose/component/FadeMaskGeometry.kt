/*
 * Holds a horizontal span as a left edge and a width, both floats.
 */
package com.vk.core.compose.component

data class FadeMaskGeometry(
    val left: Float,
    val width: Float,
)
