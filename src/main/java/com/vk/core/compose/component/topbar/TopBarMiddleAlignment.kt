/*
 * Chooses whether top bar middle content aligns to the start or absolute center.
 */
package com.vk.core.compose.component.topbar

enum class TopBarMiddleAlignment {
    Start,
    AbsoluteCenter
}
