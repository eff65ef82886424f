/*
 * Holds one global, replaceable log callback that does nothing by default.
 */
package app.logging

object LogCallbackHolder {
    const val DEFAULT_LIMIT = 8

    var callback: ((String) -> Unit) = { }
}
