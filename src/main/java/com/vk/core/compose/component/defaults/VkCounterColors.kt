/*
 * Holds a fixed background and content color pair and hands each to callers as Compose State
 * through the ButtonColorSource contract. Equality and hashing use both colors, so two instances
 * built with the same pair compare equal.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import app.compose.defaults.ButtonColorSource

@Immutable
internal class VkCounterColors internal constructor(
    private val backgroundColor: Color,
    private val contentColor: Color
) : ButtonColorSource {

    @Composable
    override fun contentColor(): State<Color> {
        // rememberUpdatedState keeps one State across recompositions and swaps in the new color
        // when this instance changes.
        return rememberUpdatedState(contentColor)
    }

    @Composable
    override fun containerColor(): State<Color> {
        return rememberUpdatedState(backgroundColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass also rejects null and subclasses.
        if (javaClass != other?.javaClass) return false

        other as VkCounterColors

        if (backgroundColor != other.backgroundColor) return false
        if (contentColor != other.contentColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        // Folds both color hashes in the same order equals compares them.
        result = 31 * result + contentColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "VkCounterColors(backgroundColor=$backgroundColor, contentColor=$contentColor)"
    }
}
