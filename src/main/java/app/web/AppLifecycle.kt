/*
 * Per-app lifecycle hooks keyed by appId, each with an empty default body.
 */
package app.web

interface AppLifecycle {
    fun onAppForeground(appId: Long) {}
    fun onAppBackground(appId: Long) {}
    fun onAppClosed(appId: Long) {}
}
