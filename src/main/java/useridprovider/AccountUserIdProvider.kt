/*
 * Gives Omicron a user id by trying three sources in order: the email from Preferences, then a
 * last id saved in a private SharedPreferences file, then the name of the current account from the
 * account manager. The constructor registers a listener for user changes. When the new id differs
 * from the saved one, the listener refreshes Omicron, and it always saves the new id so the next
 * change is compared against it.
 */
package useridprovider

import android.accounts.AccountManager
import android.content.Context
import androidx.core.content.edit
import ru.pelraro.cloud.authorization.accountmanager.getCurrentAccount
import ru.pelraro.cloud.authorization.accountmanager.getMailCloudAccounts
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.omicron.Omicron
import ru.pelraro.omicron.account.UserIdProvider
import ru.pelraro.search.common.extension.takeIfNotEmpty

class AccountUserIdProvider(
    private val context: Context,
    private val preferences: Preferences,
    private val accountManager: Lazy<AccountManager>,
    private val omicron: Omicron,
) : UserIdProvider {

    /**
     * The file is opened lazily, on the first read or write.
     */
    private val sharedPreferences by lazy { openPrefs() }

    init {
        preferences.addUserChangedListener { newUserId ->
            onUserIdChanged(newUserId)
        }
    }

    // Refreshes Omicron when the user differs from the last stored one
    private fun onUserIdChanged(userId: String) {
        // On the first change nothing has been saved yet, so lastUserId is null and the refresh
        // always runs.
        if (userId != lastUserId) {
            omicron.refresh()
        }
        sharedPreferences.edit {
            putString(KEY, userId)
        }
    }

    /**
     * The value is read from the file on every access and is never cached in memory.
     */
    private val lastUserId: String? get() = sharedPreferences.getString(KEY, null)

    private fun openPrefs() = context.getSharedPreferences(
        FILE_NAME,
        Context.MODE_PRIVATE,
    )

    /**
     * Accounts whose name is null are dropped from the list.
     */
    override fun getUserIds(): List<String> = accountManager.value
        .getMailCloudAccounts()
        .mapNotNull { it.name }

    override fun getUserId(): String? {
        // Empty strings count as missing. For example, if userEmail is "" and the saved id is "",
        // the account name is used; if there is no current account either, the result is null.
        val userId = (preferences.userEmail ?: "")
            .takeIfNotEmpty()
            ?: (lastUserId ?: "")
                .takeIfNotEmpty()
            ?: accountManager.value.getCurrentAccount()?.name

        return userId
    }

    companion object {
        private const val FILE_NAME = "last_user_id_provider"
        private const val KEY = "last_user_id"
    }
}
