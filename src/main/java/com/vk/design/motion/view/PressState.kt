/*
 * Enumerates press states: Pressed, Released and Dispatching count as active, Cancelled, HandedOff
 * and Superseded as terminal, and Accepted as neither.
 */
package com.vk.design.motion.view

enum class PressState {
    Pressed,
    Released,
    Dispatching,
    Accepted,
    Cancelled,
    HandedOff,
    Superseded;

    val isActive: Boolean
        get() = this == Pressed || this == Released || this == Dispatching

    val isTerminal: Boolean
        get() = this == Cancelled || this == HandedOff || this == Superseded
}
