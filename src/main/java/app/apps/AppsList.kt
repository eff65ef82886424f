package app.apps

/**
 * State holding the list of apps.
 */
public data class AppsList(
    val apps: List<App>,
    override val isSandbox: Boolean
) : AppsState {

    /**
     * App information.
     */
    public data class App(
        val title: String,
        val iconUrl: String,
        val packageName: String,
        val isAccessible: Boolean,
        val schemaDeeplink: String,
        val showDivider: Boolean
    )
}
