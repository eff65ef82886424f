/*
 * Pairs the Libverify screen with its presenter. View2 adds the side effects the presenter asks of
 * the fragment: dialing, opening or checking a messenger, and a permission request answered
 * through grant and deny callbacks. Presenter adds the user actions the fragment forwards to it.
 */
package com.vk.auth.verification.libverify

import com.vk.auth.verification.base.AuthVerificationView
import com.vk.auth.verification.base.CodeVerificationView
import com.vk.auth.verification.base.stats.VerificationStat

/**
 * Контракты для экрана подтверждения по Libverify
 */
internal interface LibverifyContract {
    interface View2 : CodeVerificationView {
        fun dialPhone(phoneToCall: String)
        fun openMessenger(messengerId: String, verificationStat: VerificationStat)
        fun checkAndRequestPermissions(
            permissions: Array<String>,
            grantCallback: () -> Unit,
            denyCallback: () -> Unit
        )
        fun notifyMessengerInstalled(messengerId: String, verificationStat: VerificationStat)
    }

    interface Presenter : AuthVerificationView<View2> {
        fun onRegisterInMessengerClicked()
        fun onMakeCallClicked()
        fun onRetryClicked()
        fun onSecondaryActionClicked()
    }
}
