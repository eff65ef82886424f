/*
 * Result the accounts list screen reports back, parcelable so it can cross screen boundaries:
 * either a chosen account or a request to enter another one.
 */
package com.vk.mail.auth.impl.feature.mail.accountslist.presentation

import android.os.Parcelable
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccount
import kotlinx.parcelize.Parcelize

sealed interface MailAccountsListResult : Parcelable {
    @Parcelize
    data class SelectedAccount(
        val account: MailAccount,
    ) : MailAccountsListResult

    @Parcelize
    data object EnterAnotherMailAccount : MailAccountsListResult
}
