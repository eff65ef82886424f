package com.vk.core.compose.component.defaults

/**
 * Defines the current state of the Spinner component.
 */
enum class SpinnerState {
    /**
     * Error state.
     */
    Error,

    /**
     * Loading state.
     */
    Loading,

    /**
     * Done state.
     */
    Done,

    /**
     * Custom content state.
     */
    Custom,
}
