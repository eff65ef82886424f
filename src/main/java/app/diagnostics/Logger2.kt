/*
 * Logs warnings per component; warning also takes an optional throwable.
 */
package app.diagnostics

interface Logger2 {
    fun warn(component: String, message: String)
    fun warning(component: String, message: String, exception: Throwable? = null)
}
