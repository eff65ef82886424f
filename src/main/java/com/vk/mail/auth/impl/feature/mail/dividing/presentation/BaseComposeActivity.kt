/*
 * Models the outcomes of an auth step as AuthResult2 cases: one data-free object, plus data
 * classes carrying the account, silent token and its UUID, email or block reason that the next
 * step needs.
 */
package com.vk.mail.auth.impl.feature.mail.dividing.presentation

import account2.Account2
import app.auth.base.AuthResult2

sealed interface BaseComposeActivity : AuthResult2 {
    data object EnterAnotherMailAccount : BaseComposeActivity
    data class Success(val account: Account2, val silentToken: String, val silentTokenUuid: String) : BaseComposeActivity
    data class AlreadyLoggedIn(val email: String) : BaseComposeActivity
    /**
     * fromAccountsList defaults to false, so callers may omit it.
     */
    data class NeedUnblockAccount(val blockReason: String, val account: Account2, val fromAccountsList: Boolean = false
    ) : BaseComposeActivity

    data class Need2faMailAuth(val email: String) : BaseComposeActivity

    data class NeedRestartFlow(val email: String) : BaseComposeActivity
}
