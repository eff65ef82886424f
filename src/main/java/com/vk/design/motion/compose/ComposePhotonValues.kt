/*
 * Holds alpha and scale as lambdas, which are read only when they are called.
 */
package com.vk.design.motion.compose

data class ComposePhotonValues(
    val alpha: () -> Float,
    val scale: () -> Float,
)
