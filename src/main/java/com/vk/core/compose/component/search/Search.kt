/*
 * A namespace whose nested OverlayMode enum has two values, NONE and DEFAULT.
 */
package com.vk.core.compose.component.search

class Search {

    enum class OverlayMode {
        NONE,
        DEFAULT
    }
}
