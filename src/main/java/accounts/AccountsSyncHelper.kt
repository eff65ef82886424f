package accounts

import android.content.Context
import com.vk.accountmanager.domain.AccountManagerRepository

/**
 * What VkClientAuthLib hands the internal auth config to keep the auth library's accounts in step with
 * the system account manager: the app context and the account-manager repository, resolved on first
 * use. The config only carries it along.
 */
class AccountsSyncHelper(
    val context: Context,
    val accountRepositoryProvider: Lazy<AccountManagerRepository>,
)
