package storage

import com.vk.accountmanager.domain.AccountManagerRepository
import session.storage.SessionStorage

/** Where the sign-ins are kept: the system account manager's accounts and the session storage. */
class AuthStore(
    val accountManager: AccountManagerRepository,
    val sessionStorage: SessionStorage?,
)
