/*
 * Bundles material and content alpha values with their separate enabled flags.
 */
package com.vk.core.compose.component

internal data class VkButtonOpaqueBase(
    val materialAlpha: Float,
    val contentAlpha: Float,
    val materialEnabled: Boolean,
    val contentEnabled: Boolean,
)
