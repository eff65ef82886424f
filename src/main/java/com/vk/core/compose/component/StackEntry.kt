package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Entry in the user stack.
 *
 * Each entry can be an avatar or counter.
 */
internal sealed interface StackEntry {
    /**
     * Entry for an avatar.
     *
     * @param content Renders the avatar through the given painter slot.
     */
    class AvatarEntry(val content: @Composable ((@Composable (Painter) -> Unit) -> Unit)) : StackEntry

    /**
     * Entry for a counter.
     *
     * @param content Renders the counter through the given count slot.
     */
    class CounterEntry(val content: @Composable ((@Composable (Int) -> Unit) -> Unit)) : StackEntry
}
