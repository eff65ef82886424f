/*
 * Navigation arguments that pass the accounts to show to the accounts list screen in parcelable
 * form.
 */
package com.vk.mail.auth.impl.feature.mail.accountslist

import android.os.Parcelable
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccounts

@kotlinx.parcelize.Parcelize
internal data class MailAccountsListArgs(
    val accountsData: MailAccounts,
) : Parcelable
