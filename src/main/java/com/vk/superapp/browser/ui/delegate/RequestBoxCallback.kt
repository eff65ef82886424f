/*
 * Handles a request dialog's result for one user and application. Confirming sends the request
 * through the superapp API behind a progress indicator and reports the outcome for
 * SHOW_REQUEST_BOX to the bridge, while cancelling sends a user-denied client error.
 */
package com.vk.superapp.browser.ui.delegate

import browser.AppBrowser

import com.vk.core.extensions.addTo
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.extensions.withProgress

class RequestBoxCallback internal constructor(
    private val host: SocialBoxDelegate,
    private val application: WebApiApplication,
    private val userInfo: WebUserShortInfo,
    private val message: String,
    private val title: String?,
) : SuperappUiRouterBridge.DialogCallback {

    // Set once the user has confirmed or cancelled, so a later dismiss reports nothing
    private var sent = false

    override fun onConfirm() {
        // Set before the request starts, so a dismiss that follows confirmation sends no denial.
        sent = true
        // The subscription is added to the presenter's disposables, so it is disposed along with
        // the presenter's other subscriptions.
        host.presenter().disposables().addTo(
            SuperappBridges.superappApi.app()
                .sendRequest(application.id, userInfo.userId, message, title)
                .withProgress(host.contextProvider().invoke())
                .subscribe(
                    { showRequestSuccess(host, it) },
                    { showRequestFailure(host, it) }
                )
        )
    }

    override fun onCancel() {
        sent = true
        host.bridge().sendClientError(JsApiMethodType.SHOW_REQUEST_BOX, VkAppsErrors.Client.USER_DENIED)
    }

    override fun onDismiss() {
        // Dismissing without an explicit choice counts as a denial
        if (!sent) {
            host.bridge().sendClientError(JsApiMethodType.SHOW_REQUEST_BOX, VkAppsErrors.Client.USER_DENIED)
        }
    }

    companion object {
        /**
         * The API's boolean is not used; the payload comes from the host's successResult, which
         * must be non-null here or this throws.
         */
        private fun showRequestSuccess(delegate: SocialBoxDelegate, success: Boolean) =
            delegate.bridge().sendEventSuccess(JsApiMethodType.SHOW_REQUEST_BOX, delegate.successResult()!!)

        /**
         * VkAppsErrors.fromThrowable turns the throwable into the error sent with the failed
         * event.
         */
        private fun showRequestFailure(delegate: SocialBoxDelegate, error: Throwable) =
            delegate.bridge().sendEventFailed(JsApiMethodType.SHOW_REQUEST_BOX, VkAppsErrors.fromThrowable(error))
    }
}
