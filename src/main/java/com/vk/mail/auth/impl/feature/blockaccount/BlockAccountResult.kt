/*
 * Outcomes the blocked-account screen emits: open restore for an email, or enter another account.
 */
package com.vk.mail.auth.impl.feature.blockaccount

import app.auth.base.AuthResult2

internal sealed interface BlockAccountResult : AuthResult2 {
    data class OpenMailRestore(val email: String) : BlockAccountResult

    data object EnterAnotherMailAccount : BlockAccountResult
}
