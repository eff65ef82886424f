/*
 * Callback contract for a dialog that reports a selected position, a dismissal and a finish.
 */
package app.authevents

interface AuthDialogListener {
    fun onSelected(position: Int)

    fun onDismiss()

    fun onFinish()
}
