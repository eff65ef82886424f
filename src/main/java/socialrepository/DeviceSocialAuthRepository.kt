package socialrepository

import android.accounts.Account
import android.accounts.AccountManager

/**
 * Reads the accounts this app sees on the device and keeps the VK logout flag for the session;
 * no extra scopes are asked.
 */
class DeviceSocialAuthRepository(private val accountManager: AccountManager) : SocialAuthRepository {

    @Volatile
    var shouldLogoutVk: Boolean = false
        private set

    override fun accounts(): List<Account> = accountManager.accounts.toList()

    override suspend fun getAuthScopes(): List<String> = emptyList()

    override fun setLogoutVk(shouldLogoutVk: Boolean) {
        this.shouldLogoutVk = shouldLogoutVk
    }
}
