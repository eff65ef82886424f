/*
 * Passes fast-login handler events to the presenter and view.
 */
package app.jalsavel

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.ui.fastlogin.VkJalsaVelHandler
import com.vk.superapp.core.errors.SuperappError
import io.reactivex.rxjava3.core.Observable

class FastLoginCallbacks(
    private val view: JalsaVelView,
    private val presenter: AuthPresenter
) : VkJalsaVelHandler.Callback() {

    /**
     * doFinally runs on completion, error or disposal, so the progress flag set at subscription is
     * cleared in every case.
     */
    override fun wrapObservable(context: Context, observable: Observable<AuthResult>): Observable<AuthResult> =
        observable
            .doOnSubscribe { presenter.setInProgress(true) }
            .doFinally { presenter.setInProgress(false) }

    /**
     * In JalsaVelPresenter this starts a load without the loader, unless a load is already
     * running.
     */
    override fun onDismiss() = presenter.setLoaderVisible(false)

    override fun onErrorWithTitle(errorMessage: String, commonError: SuperappError, errorTitleResId: Int) =
        commonError.e { view.showError(errorMessage) }

    override fun onError(error: Throwable, errorMessage: String, commonError: SuperappError) =
        commonError.e { view.showError(errorMessage) }

}
