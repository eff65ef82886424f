/*
 * Implements ConnectAuthBridge on top of VkClientAuthLib. Auth data, profile photo and name,
 * credential saving and logout are all read from or passed to that library, while ban and
 * deactivated info live only in this instance's fields. getAuth converts the library's auth user
 * into AuthData, so the interface's isAuthorized default sees a non-empty token only when such a
 * user exists.
 */
package com.vk.superapp.bridges

import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.ApiCall
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.fastlogin.l_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.api.models.BanInfo
import model.AccessToken
import model.AuthData
import app.util.AppLogger

public open class DefaultConnectAuthBridge : ConnectAuthBridge {
    /**
     * Holds whatever setBanInfo last passed, null until then, and getBanInfo returns it unchanged;
     * deactivatedInfo below works the same way with its own setter and getter.
     */
    private var banInfo: BanInfo? = null
    private var deactivatedInfo: AccessToken? = null

    /**
     * Fixed for each instance: PayHostConfig reports a constant host and isTrusted true.
     */
    public override val authHostConfig: ConnectAuthBridge.AuthHostConfig = PayHostConfig()

    override fun getPhotoUrl(): String? {
        return VkClientAuthLib.getProfileInfo()?.photo200
    }

    override fun getBanInfo(): BanInfo? {
        return banInfo
    }

    override fun getDeactivatedInfo(): AccessToken? {
        return deactivatedInfo
    }

    override fun getFullName(): String? {
        return VkClientAuthLib.getProfileInfo()?.fullName
    }

    override fun showFastLogin(
        activity: FragmentActivity,
        tag: String?,
        context: BridgeTarget?
    ) {
        // Only the activity's supportFragmentManager and the tag are passed on; the context
        // argument is not read.
        l_2.a_2().u(activity.supportFragmentManager, tag)
    }

    override fun setDeactivatedInfo(deactivatedInfo: AccessToken?) {
        this.deactivatedInfo = deactivatedInfo
    }

    override fun getAuth(context: BridgeTarget?): AuthData {
        AppLogger.logDebug("DefaultVkConnectAuthBridge.getAuth was called.")
        // With no auth user, an empty AuthData is returned instead of null, with an empty token,
        // UserId.DEFAULT, no secret and zero lifetime.
        val authUser = VkClientAuthLib.getAuthData()
        if (authUser == null) {
            return AuthData(
                accessToken = "",
                userId = UserId.DEFAULT,
                secret = null,
                expiresInSec = 0,
                createdMs = 0,
                utilityTokens = UtilityTokens.empty()
            )
        } else {
            // Copies the library's fields one to one, mapping expiresIn to expiresInSec.
            return AuthData(
                accessToken = authUser.accessToken,
                userId = authUser.userId,
                secret = authUser.secret,
                expiresInSec = authUser.expiresIn,
                createdMs = authUser.createdMs,
                utilityTokens = authUser.utilityTokens
            )
        }
    }

    override fun saveCredentials(credentials: ApiCall) {
        VkClientAuthLib.updateCredentials(credentials)
    }

    override fun setBanInfo(banInfo: BanInfo?) {
        this.banInfo = banInfo
    }

    override fun logout(
        reason: LogoutReason, userId: UserId, awaitCleanup: Boolean
    ) {
        // awaitCleanup is not forwarded, so the call returns once VkClientAuthLib.logout returns,
        // whatever that flag says.
        VkClientAuthLib.logout(reason = reason, userId = userId)
    }

    private class PayHostConfig : ConnectAuthBridge.AuthHostConfig {
        override val host: String = "web-view.payments.example"

        override val isTrusted: Boolean = true
    }
}
