/*
 * Turns an auth success into an ActivityResult for the ActivityControllerImpl that owns it.
 * onAuthSuccess stores the user id. Only for WHITE_VKID_SMARTFLOW does it then send success
 * analytics and choose between restart and success, using two flags read from AuthLib. Any other
 * flow value, including null, reports Cancelled.
 */
package com.vk.mail.auth.impl.feature.activity.controller.impl

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.l
import com.vk.auth.main.m
import com.vk.mail.auth.impl.core.analytics.client.BindType
import com.vk.mail.auth.impl.core.domain.authcallback.AuthCallback
import com.vk.mail.auth.impl.core.domain.session.MailAuthVkidFlow
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult

class AuthCallbackImpl internal constructor(
    private val owner: ActivityControllerImpl
) : AuthCallback {

    override fun onAuthSuccess(
        authResult: AuthResult,
        silentToken: String,
        silentTokenUuid: String,
        mailAuthVkidFlow: MailAuthVkidFlow?
    ) {
        // The user id is stored before the flow check, so it is saved even when the result turns
        // out to be Cancelled.
        owner.sessionStore.setUserId(authResult.userId.value)

        val result = when (mailAuthVkidFlow) {
            MailAuthVkidFlow.WHITE_VKID_SMARTFLOW -> {
                owner.clientAnalytics.sendMailAuthSuccess(
                    bindType = BindType.WHITE,
                    isSoftBanner = owner.flowType.data.softVkid,
                )
                // If nothing is returned, both flags default to false. Because isTokenExpired is
                // checked first, when both are true the result is NeedRestartFlow.
                val isPasswordAuth = AuthLib.c().a().F()?.l() ?: false
                val isTokenExpired = AuthLib.c().a().F()?.m() ?: false
                // An expired white-link token sends the user back to the start of the flow.
                when {
                    isTokenExpired -> ActivityResult.NeedRestartFlow(owner.flowType.data.email)
                    isPasswordAuth -> {
                        // Tokens from authResult take priority over the parameters. This branch
                        // differs from the else branch only in setting isAccAlreadyExists to true.
                        ActivityResult.Success(
                            silentToken = authResult.silentToken ?: silentToken,
                            silentTokenUuid = authResult.silentTokenUuid ?: silentTokenUuid,
                            email = owner.flowType.data.email,
                            isAccAlreadyExists = true,
                        )
                    }

                    else -> ActivityResult.Success(
                        silentToken = authResult.silentToken ?: silentToken,
                        silentTokenUuid = authResult.silentTokenUuid ?: silentTokenUuid,
                        email = owner.flowType.data.email,
                    )
                }
            }

            else -> ActivityResult.Cancelled
        }

        // Each callback sends exactly one result to the owner's listener.
        owner.resultHandler.onActivityResult(result)
    }
}
