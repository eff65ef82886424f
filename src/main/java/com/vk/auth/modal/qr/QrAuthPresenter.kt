/*
 * Presenter for the QR confirmation sheet. It reuses the base modal auth flow and, once auth info
 * is applied, logs the confirm-ask screen and the camera source to RegistrationFunnel. On a
 * successful response it tells the view, and it flushes pending funnel events when destroyed.
 */
package com.vk.auth.modal.qr

import android.content.Context
import com.vk.auth.modal.base.AbstractModalAuthPresenter
import com.vk.auth.modal.base.ModalAuthInfo
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.ScreenProvider
import com.vk.superapp.api.dto.qr.QrInfoResponse

open class QrAuthPresenter<V>(context: Context, private val qrAuthView: V) :
    AbstractModalAuthPresenter<V>(context, qrAuthView),
    QrAuthPresenterContract<V>
        where V : QrAuthView, V : ScreenProvider {

    override fun handleAuthResponse(response: QrInfoResponse) {
        // The response fields are not read here, and success just goes to the view's
        // onQrAuthSuccess.
        qrAuthView.onQrAuthSuccess()
    }

    override fun applyAuthInfo(info: ModalAuthInfo) {
        // Base handling runs first, before the funnel calls that read authState.
        super.applyAuthInfo(info)
        RegistrationFunnel.apply {
            showQrCodeAskConfirm(authState.sessionId, authState.username, authState.authCode, helper.getDeviceId())
            trackCameraSourceForQrCode(authState.authCode, authState.sessionId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RegistrationFunnel.flushPendingEvents()
    }
}
