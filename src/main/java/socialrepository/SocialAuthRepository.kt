package socialrepository

import android.accounts.Account

/** What the social sign-in flows read from the app: its accounts, the scopes to ask, the VK logout flag. */
interface SocialAuthRepository {

    fun accounts(): List<Account>

    suspend fun getAuthScopes(): List<String>

    fun setLogoutVk(shouldLogoutVk: Boolean)
}
