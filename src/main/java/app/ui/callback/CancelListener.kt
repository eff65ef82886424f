/*
 * Callback with a single no-argument hook that callers invoke on cancellation.
 */
package app.ui.callback

interface CancelListener {
    fun onCancel()
}
