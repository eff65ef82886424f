/*
 * Builds the email-forwarding dependency graph by hand: two delegated properties expose the auth
 * flow and email restore, and restore reuses the same auth instance.
 */
package com.vk.emailforwarding.di

import com.vk.emailforwarding.api.EmailForwardingAuth
import com.vk.emailforwarding.api.RestoreEmail
import com.vk.emailforwarding.api.di.EmailForwardingComponent
import com.vk.emailforwarding.data.AuthSilentlyByExchangingToken
import com.vk.emailforwarding.data.FindJalsaVelInfoByApi
import com.vk.emailforwarding.data.GetAllJalsaVelInfosFromProvider
import com.vk.emailforwarding.data.RequestPhoneValidation
import com.vk.emailforwarding.data.ValidateAccountRequestVerification
import com.vk.emailforwarding.domain.EmailForwardingAuthImpl
import com.vk.emailforwarding.domain.FindJalsaVelInfoFromAllAvailable
import com.vk.emailforwarding.domain.OldFlowAuthBySat
import com.vk.emailforwarding.domain.OpenSilentBottomSheet
import com.vk.emailforwarding.domain.RestoreEmailImpl
import com.vk.emailforwarding.domain.SmartflowAuthBySat
import com.vk.emailforwarding.ui.OpenCodeConfirmationInAuthActivity
import com.vk.toggle.anonymous.SakFeatures
import app.lazy.cachingLazy

internal class EmailForwardingComponentImpl : EmailForwardingComponent {

    /**
     * The delegate obtains the value from createEmailForwardingAuth, whose result is an
     * EmailForwardingAuthImpl; createRestoreEmail depends on that concrete type.
     */
    override val emailForwardingAuth: EmailForwardingAuth by cachingLazy {
        createEmailForwardingAuth(this)
    }

    override val restoreEmail: RestoreEmail by cachingLazy {
        createRestoreEmail(this)
    }

    private fun createEmailForwardingAuth(component: EmailForwardingComponentImpl): EmailForwardingAuthImpl {
        return EmailForwardingAuthImpl(
            jalsaVelLoader = FindJalsaVelInfoFromAllAvailable(
                getAllJalsaVelInfos = GetAllJalsaVelInfosFromProvider(),
                findJalsaVelInfo = FindJalsaVelInfoByApi(),
            ),
            jalsaVelExchanger = AuthSilentlyByExchangingToken(),
            authBySat = if (SakFeatures.Type.VKC_SMARTFLOW_MAIL_ANDROID.isEnabled()) {
                // In the smartflow branch, account validation is wrapped around a full
                // OldFlowAuthBySat, passed in as legacySatAuth.
                SmartflowAuthBySat(
                    validateAccount = ValidateAccountRequestVerification(),
                    legacySatAuth = OldFlowAuthBySat(
                        requestVerification = RequestPhoneValidation(),
                        openCodeConfirmation = OpenCodeConfirmationInAuthActivity(),
                    ),
                )
            } else {
                // Without the toggle, SAT auth requests phone validation and then opens code
                // confirmation in the auth activity.
                OldFlowAuthBySat(
                    requestVerification = RequestPhoneValidation(),
                    openCodeConfirmation = OpenCodeConfirmationInAuthActivity(),
                )
            },
            sheetOpener = OpenSilentBottomSheet(),
        )
    }

    private fun createRestoreEmail(component: EmailForwardingComponentImpl): RestoreEmailImpl {
        return RestoreEmailImpl(
            eventHandler = component.emailForwardingAuth as EmailForwardingAuthImpl,
        )
    }
}
