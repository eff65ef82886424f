package team.vk.cloud.core.utils

/**
 * Provides current user info.
 */
interface UserInfoProvider {
    /**
     * Reports the current user's login, premium and blocked state and token.
     */
    fun isLoggedIn(): Boolean

    fun isPremium(): Boolean

    fun isBlocked(): Boolean

    fun getToken(): String
}
