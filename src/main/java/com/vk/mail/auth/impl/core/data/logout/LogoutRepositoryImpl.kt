/*
 * Turns the auth library's callback-based logout into a suspending call for the given user id, and
 * returns only after the library reports that the logout is complete.
 */
package com.vk.mail.auth.impl.core.data.logout

import auth.token.UserSessionCleaner
import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LogoutRepositoryImpl(private val authLib: VkClientAuthLib) : UserSessionCleaner {

    /**
     * Wraps userId in UserId and passes DROP_ACCOUNT_TAP as the logout reason.
     */
    override suspend fun clearSessions(userId: Long): Unit =
        suspendCoroutine { continuation ->
            authLib.logout(
                object : VkClientAuthLib.LogoutListener {
                    // Only this callback resumes the suspended call
                    override fun onLogoutCompleted() {
                        continuation.resume(Unit)
                    }

                    override fun onLogoutStarted() {
                    }
                }, LogoutReason.DROP_ACCOUNT_TAP, UserId(userId)
            )
        }
}
