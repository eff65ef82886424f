/*
 * Receives VKID authentication success for the one-tap controller and picks the next step from the
 * MailAuthVkidFlow value passed as jaldeVan. The bind-mail-password flow finishes the activity
 * with a bind success, the sign-up and smartflow flows save the user id and move on to the mail
 * dividing screen, and any other value, null included, cancels. It holds no state of its own and
 * works only through the controller's internal fields.
 */
package com.vk.mail.auth.impl.feature.activity.controller.impl

import com.vk.auth.api.models.AuthResult
import com.vk.mail.auth.impl.core.analytics.client.BindType
import com.vk.mail.auth.impl.core.domain.authcallback.AuthCallback
import com.vk.mail.auth.impl.core.domain.session.MailAuthVkidFlow
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult
import com.vk.registration.funnels.d0_2
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.analytics.mail.MailBindScreenAnalytics
import app.util.AuthLogger
import auth.screens.AuthScreen

internal class OneTapAuthCallback(
    private val controller: MailAuthActivityController2
) : AuthCallback {

    override fun onAuthSuccess(
        authResult: AuthResult,
        silentToken: String,
        uuid: String,
        jaldeVan: MailAuthVkidFlow?
    ) {
        // jaldeVan is nullable; null and any flow not listed fall to the else branch and produce
        // Cancelled.
        when (jaldeVan) {
            MailAuthVkidFlow.VKID_BIND_MAIL_PASSWORD_FLOW -> {
                controller.clientAnalytics.sendMailAuthSuccess(
                    bindType = BindType.NONE
                )
                d0_2.k(
                    SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_GRAY_LINK
                )
                // The email entered earlier in this flow takes precedence over the one from the auth result
                val email = controller.pendingEmail ?: authResult.email
                // Worked cases: pendingEmail "a@b" gives Success with "a@b" even if the auth
                // result has another email; pendingEmail null with authResult.email null logs and
                // sends Cancelled.
                if (email != null) {
                    controller.resultHandler.onActivityResult(
                        ActivityResult.Success(
                            silentToken = silentToken,
                            silentTokenUuid = uuid,
                            email = email,
                            isBindAuth = true
                        )
                    )
                } else {
                    AuthLogger.log("OneTap mail flow email is null")
                    controller.resultHandler.onActivityResult(ActivityResult.Cancelled)
                }
            }
            MailAuthVkidFlow.ONE_TAP_VKID_SIGN_UP,
            MailAuthVkidFlow.ONE_TAP_VKID_SMARTFLOW -> {
                // Unlike the bind branch this does not end the activity: it stores the uid and
                // routes on, tagging the dividing screen with NON_BINDED_FLOW instead of the
                // SILENT_AUTH source used after the accounts list.
                controller.sessionStore.saveUserId(authResult.uid.value)
                controller.routingHandler.onEvent(
                    AuthScreen.MailDividingScreen(
                        source = MailBindScreenAnalytics.Source.NON_BINDED_FLOW,
                        canBack = false,
                        clearBackstack = false
                    )
                )
            }
            else -> controller.resultHandler.onActivityResult(ActivityResult.Cancelled)
        }
    }
}
