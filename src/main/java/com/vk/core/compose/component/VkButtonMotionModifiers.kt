/*
 * Pairs a content modifier with a width modifier as one value.
 */
package com.vk.core.compose.component

import androidx.compose.ui.Modifier

internal data class VkButtonMotionModifiers(
    val content: Modifier,
    val width: Modifier,
)
