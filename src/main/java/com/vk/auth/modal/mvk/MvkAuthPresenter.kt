/*
 * Presenter for MVK modal auth. It logs the confirm screen when auth info is applied. After a
 * successful auth response it returns to the caller app if a package is known and the toggle is
 * on, and otherwise it has the view hide the sheet and show the alert. denyAuth sends a DENY
 * request at most once, and never after a user was selected.
 */
package com.vk.auth.modal.mvk

import android.content.Context
import com.vk.auth.modal.base.AbstractModalAuthPresenter
import com.vk.auth.modal.base.ModalAuthInfo
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.ScreenProvider
import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.superapp.api.internal.ApiRequest
import com.vk.superapp.api.internal.requests.qr.ProcessAuthCode
import com.vk.superapp.core.extensions.register
import com.vk.toggle.FeatureToggles
import app.util.AppLogger

internal class MvkAuthPresenter<V>(
    context: Context,
    private val view: V,
    private val callerPackage: String?
) : AbstractModalAuthPresenter<V>(context, view), MvkAuthPresenterContract<V>
    where V : MvkAuthView, V : ScreenProvider {

    /**
     * Set by selectUser and by denyAuth, and it stops any later denyAuth.
     */
    private var actionTaken = false

    private fun consumeResponse(response: QrInfoResponse) {
    }

    override fun selectUser(selectedUserId: UserId) {
        actionTaken = true
        super.selectUser(selectedUserId)
    }

    override fun applyAuthInfo(info: ModalAuthInfo) {
        super.applyAuthInfo(info)
        RegistrationFunnel.showEntryAskConfirm(state.authId, state.appId, helper.eventSource)
    }

    override fun handleAuthResponse(response: QrInfoResponse) {
        // Short-circuits: with a null callerPackage or the toggle off, returnToCallerApp is never
        // called and the alert path runs.
        val isReturned = callerPackage != null &&
            FeatureToggles.isEnabled(FeatureKey("sak_browser_redirect_mvk_auth")) &&
            view.returnToCallerApp(callerPackage)
        if (!isReturned) {
            view.hideDialog()
            view.showCancelDialog()
        }
    }

    override fun denyAuth(selectedUserId: UserId) {
        // Covers both a prior selectUser and a repeated cancel, so at most one DENY request goes
        // out.
        if (actionTaken) {
            return
        }
        actionTaken = true
        ApiRequest.toObservable(
            ProcessAuthCode(
                action = ProcessAuthCode.Companion.Action.DENY,
                code = state.authCode,
                needToUpdatePhoto = !state.isPhotoUpdated,
            ).withUserId(selectedUserId)
        ).subscribe({
            consumeResponse(it)
        }, {
            // Errors are only logged; actionTaken stays true, so the deny is not retried.
            AppLogger.logException(it)
        }).register()
    }

    /**
     * Wraps a toggle name so it can be checked through FeatureToggles.isEnabled.
     */
    class FeatureKey(override val key: String) : FeatureToggles.FeatureToggleKey
}
