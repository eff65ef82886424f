package com.vk.core.snackbar

/**
 * Cause of a snackbar being hidden.
 */
enum class HideReason {
    // The snackbar timed out.
    Timeout,

    // The user swiped the snackbar away.
    Swipe,

    // Hidden explicitly by code.
    Manual,

    // The root host view detached from its window.
    RootViewDetached,

    // Another snackbar took its place.
    Consecutive,
}
