/*
 * Connects the silent sign-in handler to the fast login button. Errors are shown on the view
 * through commonError.handle, dismissal deactivates the presenter, and the wrapped stream toggles
 * the presenter's loading flag.
 */
package com.vk.auth.ui.fastloginbutton

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.ui.fastlogin.VkJalsaVelHandler
import com.vk.superapp.core.errors.CommonError
import io.reactivex.rxjava3.core.Observable

class VkFastLoginButtonJalsaVelCallback(
    private val view: VkFastLoginButtonView,
    private val presenter: VkFastLoginButtonPresenter
) : VkJalsaVelHandler.Callback() {

    override fun onError(error: Throwable, errorMessage: String, commonError: CommonError) {
        commonError.handle {
            view.showError(errorMessage)
        }
    }

    override fun onErrorWithTitle(errorMessage: String, commonError: CommonError, errorTitleResId: Int) {
        commonError.handle {
            view.showError(errorMessage)
        }
    }

    override fun onDismiss() {
        presenter.setActive(false)
    }

    /**
     * Returning non-null makes the handler skip its default wrapping. doFinally clears loading on
     * completion, on error or on dispose.
     */
    override fun wrapObservable(context: Context, observable: Observable<AuthResult>): Observable<AuthResult> =
        observable
            .doOnSubscribe { presenter.setLoading(true) }
            .doFinally { presenter.setLoading(false) }
}
