/*
 * Turns a failed login exchange into AuthException.BannedUserException when the failure's data
 * parses into a BanInfo with a non-blank member name, and otherwise rethrows the original
 * throwable. Subclasses call resolveException from their error path, and it always throws, so it
 * never returns normally.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.api.dto.auth.ExchangeLoginData
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.core.api.models.BanInfo
import command.ApiCommand

abstract class BannedUserResolver : ApiCommand<ExchangeLoginData>() {
    private fun findBannedUserException(e: Throwable?): AuthException.BannedUserException? {
        val ve = e as? VKApiExecutionException ?: return null
        var data = ve.y()
        if (data == null) {
            val errors = ve.q() ?: return null
            data = errors.firstNotNullOfOrNull { it.y() } ?: return null
        }
        val banInfo = BanInfo.parser.parse(data) ?: return null
        val memberName = banInfo.memberName
        // A parsed ban record without a member name is not treated as a ban.
        if (memberName.isNullOrBlank()) return null
        return AuthException.BannedUserException(banInfo)
    }

    @Throws(AuthException.BannedUserException::class)
    fun resolveException(t: Throwable): ExchangeLoginData {
        // Only the throwable and its direct cause are checked; deeper causes are never inspected.
        throw findBannedUserException(t) ?: findBannedUserException(t.cause) ?: t
    }
}
