/*
 * The four corners of a host where a badge can be pinned.
 */
package com.vk.core.compose.component.image.badge

enum class BadgeAlignment {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight;
}
