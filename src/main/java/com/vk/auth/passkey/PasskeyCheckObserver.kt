/*
 * Observer that reports a failed sign-in to the passkey check presenter first, and then lets the
 * base observer handle the error.
 */
package com.vk.auth.passkey

import com.vk.auth.base.BaseAuthPresenter

class PasskeyCheckObserver internal constructor(
        private val presenter: PasskeyCheckPresenter
) : BaseAuthPresenter<PasskeyCheckView>.PresenterAuthObserver() {
    override fun onError(e: Throwable) {
        presenter.onAuthFailed()
        super.onError(e)
    }
}
