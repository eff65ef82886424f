package app.apps

/**
 * State with no apps.
 */
public data class NoApps(
    override val isSandbox: Boolean
) : AppsState
