/*
 * Groups an optional border, the size used for inner minimum height, a motion flag and the
 * background into one immutable value.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Immutable
import com.vk.core.compose.component.defaults.ButtonSize

@Immutable
internal data class StyledVkButtonResolution(
    val border: BorderStroke?,
    val innerMinHeightSize: ButtonSize,
    val motionEnabled: Boolean,
    val background: VkButtonBackground,
)
