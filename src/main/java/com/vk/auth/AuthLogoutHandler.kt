/*
 * Handles credential failures reported through the H_2 callbacks by logging the user out through
 * superappAuth, recording deactivation or ban details, optionally opening a follow-up screen, and
 * then running onIllegalCredentialsAction. Both callbacks are synchronized on the handler, and
 * both return early for ignored methods or when no access token is stored.
 */
package com.vk.auth

import android.content.Context
import android.content.Intent
import com.vk.api.sdk.H_2
import com.vk.auth.main.VkClientAuthLib
import com.vk.core.extensions.startActivitySafe
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.api.models.BanInfo
import superapp.auth.AuthBrowserFragment
import model.AccessToken
import org.json.JSONObject

open class AuthLogoutHandler(
    private val context: Context,
    private val openBanScreenOnUserBanned: Boolean = false,
    private val openPassportOnUserDeactivated: Boolean = false,
    private val onIllegalCredentialsAction: () -> Unit = { Unit }
) : H_2 {

    companion object {
        private val IGNORED_METHODS = arrayOf("auth.logout")
    }

    @Synchronized
    override fun a(methodName: String?, userId: UserId) {
        // auth.logout is always skipped, and subclasses can skip more methods by overriding
        // isMethodIgnored.
        if (IGNORED_METHODS.contains(methodName) || isMethodIgnored(methodName)) return
        val accessToken = getAccessToken()
        // The token is read before logout so the same value can be stored as deactivation info and
        // passed to openPassport.
        if (accessToken.isNullOrBlank()) return
        superappAuth().logout(LogoutReason.USER_DEACTIVATED)
        superappAuth().setDeactivatedInfo(AccessToken(accessToken))

        if (openPassportOnUserDeactivated) {
            VkClientAuthLib.openPassport(context, accessToken)
        }

        onIllegalCredentialsAction()
    }

    @Synchronized
    override fun b(methodName: String?, userBanInfo: JSONObject?, userId: UserId, cause: Throwable?) {
        if (IGNORED_METHODS.contains(methodName) || isMethodIgnored(methodName)) return
        val accessToken = getAccessToken()
        if (accessToken.isNullOrBlank()) return

        // A non-null ban JSON that parses to BanInfo gives USER_BANNED; with no JSON, or a null
        // parse result, the reason falls back to AT_EXPIRED.
        val banInfo = userBanInfo?.let { BanInfo.parser.parse(it) }
        val reason = if (banInfo != null) {
            superappAuth().setBanInfo(banInfo)
            LogoutReason.USER_BANNED
        } else {
            LogoutReason.AT_EXPIRED
        }
        superappAuth().logout(reason)

        // The ban screen opens only when the constructor flag is set and ban info was parsed;
        // SINGLE_TOP stops a repeated report from launching a second copy if the activity is
        // already on top.
        if (openBanScreenOnUserBanned && banInfo != null) {
            val intent = VkBrowserActivity.createIntent(context, AuthBrowserFragment::class.java, AuthBrowserFragment.createArgs(banInfo))
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivitySafe(intent)
        }

        onIllegalCredentialsAction()
    }

    protected fun getAccessToken(): String? = superappAuth().getAuth().accessToken

    protected open fun isMethodIgnored(methodName: String?): Boolean {
        return false
    }
}
