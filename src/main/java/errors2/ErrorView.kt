/*
 * Callbacks through which a presenter sets error text and requests retry.
 */
package errors2

interface ErrorView {
    fun showTitle(errorTitle: String)
    fun retry()
    fun showMessage(errorMessage: String)
}
