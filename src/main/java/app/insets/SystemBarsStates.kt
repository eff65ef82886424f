package app.insets

/**
 * Two separate instances that are equal by value; isEmpty checks identity, so only emptyState
 * itself counts as empty.
 */
val emptyState: SystemBarsState = SystemBarsState()
val defaultState: SystemBarsState = SystemBarsState()

val SystemBarsState.isEmpty: Boolean
    get() = this === emptyState

/**
 * Full screen is reported only when the settings also support it.
 */
val SystemBarsState.isFullScreenMode: Boolean
    get() = fullScreenMode && systemBarsSettings.isFullScreenModeSupported

/**
 * Replaces both configs, including with null, and returns the update result.
 */
fun InsetsAwareScreen.applyBarConfigs(
    statusBarConfig: SystemBarConfig?,
    navigationBarConfig: SystemBarConfig?
): Boolean {
    val newState = getSystemBarsState().copy(
        statusBarConfig = statusBarConfig,
        navigationBarConfig = navigationBarConfig
    )
    return applySystemBarsState2(newState)
}

/** The same helpers, reached through one name. */
object SystemBarsStates {
    val emptyState: SystemBarsState get() = app.insets.emptyState

    val defaultState: SystemBarsState get() = app.insets.defaultState

    fun isFullScreenMode(state: SystemBarsState): Boolean = state.isFullScreenMode

    fun applyBarConfigs(
        screen: InsetsAwareScreen,
        statusBarConfig: SystemBarConfig?,
        navigationBarConfig: SystemBarConfig?
    ): Boolean = screen.applyBarConfigs(statusBarConfig, navigationBarConfig)
}
