package com.vk.core.snackbar

/** How a snackbar was dismissed. */
enum class LegoSnackbarDismissKind {
    /**
     * Dismissed by a fast swipe, judged by velocity.
     */
    Fling,
    /**
     * Dismissed by dragging far enough, judged by distance.
     */
    Drag,
}
