package com.vk.core.compose.component.defaults

/**
 * Defines the size of Spinner.
 */
enum class SpinnerSize {
    /**
     * Size 16.
     */
    Size16,

    /**
     * Size 24.
     */
    Size24,

    /**
     * Size 28.
     */
    Size28,

    /**
     * Size 36.
     */
    Size36,

    /**
     * Size 56.
     */
    Size56,

    /**
     * Size 20.
     */
    Size20,

    /**
     * Size 32.
     */
    Size32,

    /**
     * Size 48.
     */
    Size48,
}
