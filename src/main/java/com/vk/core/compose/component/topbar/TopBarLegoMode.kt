/*
 * Lists the lego modes a top bar can use: Regular, Overlay, NoBlur.
 */
package com.vk.core.compose.component.topbar

enum class TopBarLegoMode {
    Regular, Overlay, NoBlur
}
