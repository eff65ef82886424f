/*
 * Forwards the error's title and message to the view, and retry requests to it.
 */
package errors2

import app.auth.error.ErrorInfo

class ErrorPresenter(
    private val view: ErrorView,
    private val data: ErrorInfo.DialogError,
) {
    fun showData() {
        view.showTitle(data.title)
        view.showMessage(data.message)
    }

    fun onRetry() {
        view.retry()
    }
}
