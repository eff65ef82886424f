/*
 * Lets login callbacks report progress and loader visibility back to a presenter.
 */
package app.jalsavel

interface AuthPresenter {

    fun setInProgress(inProgress: Boolean)

    fun setLoaderVisible(showLoader: Boolean)
}
