package app.insets

/**
 * The class that describes the current state of the system bars configuration
 */
data class SystemBarsState(
    val fullScreenMode: Boolean = false,
    val statusBarConfig: SystemBarConfig? = null,
    val navigationBarConfig: SystemBarConfig? = null,
    val systemBarsSettings: SystemBarsSettings = SystemBarsSettings()
)
