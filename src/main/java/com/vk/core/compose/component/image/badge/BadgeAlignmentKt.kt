/*
 * Splits a corner into its sides, so placement knows which axes to negate.
 */
package com.vk.core.compose.component.image.badge

fun BadgeAlignment.isLeft(): Boolean {
    // This when has no else, so a new corner fails to compile until it is classified here.
    return when (this) {
        BadgeAlignment.TopLeft, BadgeAlignment.BottomLeft -> true
        BadgeAlignment.TopRight, BadgeAlignment.BottomRight -> false
    }
}

fun BadgeAlignment.isTop(): Boolean {
    return when (this) {
        BadgeAlignment.TopLeft, BadgeAlignment.TopRight -> true
        BadgeAlignment.BottomLeft, BadgeAlignment.BottomRight -> false
    }
}
