/*
 * Sealed hierarchy of top bar slot kinds, split into inner and outer slots; each subclass carries
 * its own rect, while InnerSlot and OuterSlot leave the inherited bounds at Rect.Zero.
 */
package com.vk.core.view.components.topbar

import androidx.compose.ui.geometry.Rect

sealed class TopBarSlot(val bounds: Rect = Rect.Zero) {

    sealed class InnerSlot : TopBarSlot() {
        data class Main(val rect: Rect) : InnerSlot()
        data class Extra(val rect: Rect) : InnerSlot()
        data class SecondExtra(val rect: Rect) : InnerSlot()
        data class Slot4(val rect: Rect) : InnerSlot()
    }

    sealed class OuterSlot : TopBarSlot() {
        data class Before(val rect: Rect) : OuterSlot()
    }
}
