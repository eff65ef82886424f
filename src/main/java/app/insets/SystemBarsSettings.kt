package app.insets

/**
 * Each config flag defaults to its matching safe-area flag unless given explicitly.
 */
data class SystemBarsSettings constructor(
    val applyStatusBarSafeAreaInsets: Boolean = false,
    val applyStatusBarConfig: Boolean = applyStatusBarSafeAreaInsets,
    val applyNavigationBarSafeAreaInsets: Boolean = false,
    val applyNavigationBarConfig: Boolean = applyNavigationBarSafeAreaInsets,
    val isFullScreenModeSupported: Boolean = false
) {

    /**
     * Convenience form: one safe-area flag drives both bars, e.g. applySafeAreaInsets = true with
     * no other arguments turns on both safe areas and both configs.
     */
    constructor(
        applySafeAreaInsets: Boolean = false,
        applyStatusBarConfig: Boolean = applySafeAreaInsets,
        applyNavigationBarConfig: Boolean = applySafeAreaInsets,
        isFullScreenModeSupported: Boolean = false
    ) : this(
        applyStatusBarSafeAreaInsets = applySafeAreaInsets,
        applyStatusBarConfig = applyStatusBarConfig,
        applyNavigationBarSafeAreaInsets = applySafeAreaInsets,
        applyNavigationBarConfig = applyNavigationBarConfig,
        isFullScreenModeSupported = isFullScreenModeSupported
    )

    /** No combination of these settings marks the status bar's part invalid. */
    val isStatusBarInvalid: Boolean
        get() = false

    /** No combination of these settings marks the navigation bar's part invalid. */
    val isNavigationBarInvalid: Boolean
        get() = false
}
