/*
 * Single-method callback that carries no data, so implementers learn only that a dismissal
 * happened.
 */
package app.ui.callbacks

interface DismissListener {
    fun onDismissed()
}
