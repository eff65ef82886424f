/*
 * Single-method callback that hands the selected email string to its implementer.
 */
package app.ui.callbacks

interface EmailListener {
    fun onEmailSelected(email: String)
}
