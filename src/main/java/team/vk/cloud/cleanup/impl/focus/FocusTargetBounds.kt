/*
 * Pairs a focus target's rectangle with a flag marking it circular.
 */
package team.vk.cloud.cleanup.impl.focus

import androidx.compose.ui.geometry.Rect

internal class FocusTargetBounds(
    val rect: Rect,
    val isCircle: Boolean,
)
