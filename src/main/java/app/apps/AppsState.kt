/*
 * Sealed parent of the AppsList, Loading and NoApps states, which share isSandbox.
 */
package app.apps

public sealed interface AppsState {
    public val isSandbox: Boolean
}
