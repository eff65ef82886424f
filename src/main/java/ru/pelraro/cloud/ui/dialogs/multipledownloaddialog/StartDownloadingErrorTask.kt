/*
 * Reports a start failure to the view under the mode value; a Throwable that is not an Exception
 * is passed as null.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

internal class StartDownloadingErrorTask(private val presenter: MultipleDownloadDialogPresenter,
                                         private val mode: Int,
                                         private val error: Throwable) {
    operator fun invoke() {
        presenter.view?.onDownloadError(mode, error as? Exception)
    }
}
