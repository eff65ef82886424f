/*
 * Two toolbar variants: the VKC logo or phone text.
 */
package com.vk.auth.ui.fastlogin

enum class ToolbarMode {
    VKC_LOGO,
    PHONE_TEXT
}
