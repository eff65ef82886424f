package app.apps

/**
 * Loading state.
 */
public data class Loading(
    override val isSandbox: Boolean
) : AppsState
