package com.vk.core.view.components.context.menu.internal

/** Stages of an overlay menu from closed to open and back. */
enum class OverlayMenuPhase {
    Idle,
    Preparing,
    Opening,
    Open,
    Closing,
}
