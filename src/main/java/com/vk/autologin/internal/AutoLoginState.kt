/*
 * Defines the closed set of states the auto-login flow moves through. Singleton objects mark
 * stages without data, and classes carry the data of each step, from found users and shown
 * notifications to credentials and the final auth result.
 */
package com.vk.autologin.internal

import android.app.Activity
import autologin.AutoLoginNotificationData
import com.vk.auth.api.models.AuthResult
import com.vk.autologin.VkAutoLoginCallback
import com.vk.jalsavel.JalsaVelInfo
import credentials.AutoLoginCredentials

/**
 * Internal representation of autologin flow states.
 */
internal sealed interface AutoLoginState {

    object Initial : AutoLoginState

    object Idle : AutoLoginState

    object Started : AutoLoginState

    /**
     * isLastProvider is passed through as given, and nothing shown here reads it.
     */
    class UsersFound(
        val users: List<JalsaVelInfo>,
        val isLastProvider: Boolean
    ) : AutoLoginState

    class NotificationShown(
        val activity: Activity,
        val notification: AutoLoginNotificationData
    ) : AutoLoginState

    object Cancelled : AutoLoginState

    /**
     * codeError stays null unless toFailState is given a code.
     */
    class Failure(
        val reason: VkAutoLoginCallback.Fail,
        val codeError: Int?
    ) : AutoLoginState

    /**
     * Produced by toErrorState for any Throwable, including errors raised by state-store
     * subscribers.
     */
    class ErrorState(val throwable: Throwable) : AutoLoginState

    /**
     * JalsaVelController fills uuid with an empty string when it had no uuid.
     */
    class CredentialsReady(
        val credentials: AutoLoginCredentials,
        val uuid: String
    ) : AutoLoginState

    class AuthSuccess(val authResult: AuthResult) : AutoLoginState
}
