/*
 * Declares the three tab display modes inside an otherwise empty Tab class.
 */
package com.vk.core.view.components.tabs

class Tab {

    enum class Mode {
        Default,
        Secondary,
        Accent
    }
}
