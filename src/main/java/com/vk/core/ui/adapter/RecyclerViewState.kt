package com.vk.core.ui.adapter

/** In which directions a list can still scroll. */
enum class RecyclerViewState {
    CANT_SCROLL,
    CAN_SCROLL_TOP,
    CAN_SCROLL_BOTTOM,
    CAN_SCROLL_BOTH,
}
