/*
 * Left or right fade edge; opposite() swaps one for the other.
 */
package com.vk.core.compose.component

internal enum class FadeEdge {
    Left,
    Right,
    ;

    fun opposite(): FadeEdge =
        when (this) {
            Left -> Right
            Right -> Left
        }
}
