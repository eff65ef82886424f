package com.vk.superapp.bridges

import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.api.models.BanInfo
import model.AccessToken
import model.AuthData

/**
 * The class determine status of authorization and share and provide required data.
 */
public interface ConnectAuthBridge {

    /**
     * Callers that pass no context get BridgeTarget.Anonymous.
     */
    public fun getAuth(context: BridgeTarget? = BridgeTarget.Anonymous): AuthData

    /** The anonymous-target auth data, as getAuth() gives it. */
    public fun getAuthData(): AuthData = getAuth()

    /**
     * True only when the access token is non-empty. The empty AuthData of the default bridge
     * therefore counts as logged out.
     */
    public fun isAuthorized(): Boolean = !getAuth().accessToken.isNullOrEmpty()

    /**
     * Returns 0 unless an implementation overrides it.
     */
    public fun getAge(): Int = 0

    /**
     * Returns the URL of the current profile's photo, or null if the profile
     * is unavailable.
     */
    public fun getPhotoUrl(): String?

    /**
     * Returns the full name of the current profile, or null if the profile
     * is unavailable.
     */
    public fun getFullName(): String?

    public fun logout(
        reason: LogoutReason,

        userId: UserId = getAuth().userId,

        awaitCleanup: Boolean = false,
    )

    /**
     * Stores the value for getBanInfo, and null clears it.
     */
    public fun setBanInfo(banInfo: BanInfo?)

    /**
     * Returns the ban info previously passed to [ConnectAuthBridge.setBanInfo].
     */
    public fun getBanInfo(): BanInfo?

    public fun setDeactivatedInfo(deactivatedInfo: AccessToken?)

    /**
     * Returns the value last given to setDeactivatedInfo.
     */
    public fun getDeactivatedInfo(): AccessToken?

    public fun saveCredentials(credentials: ApiCall)

    /**
     * Auth is enabled unless an implementation overrides this.
     */
    public fun isAuthDisabled(): Boolean = false

    /** Whether auth (and the silent-auth service for other apps) is on for this app: the inverse of [isAuthDisabled]. */
    public fun isEnabledForApp(): Boolean = !isAuthDisabled()

    public val authHostConfig: AuthHostConfig

    /**
     * Host settings used for auth. isTrusted marks whether the host is trusted.
     */
    public interface AuthHostConfig {
        public val host: String

        public val isTrusted: Boolean
    }

    /**
     * Shows the fast login screen.
     */
    public fun showFastLogin(activity: FragmentActivity, tag: String?, context: BridgeTarget?)
}
