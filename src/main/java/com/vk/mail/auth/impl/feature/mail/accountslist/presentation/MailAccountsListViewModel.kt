/*
 * Prepares an accounts list screen and reports the user's choice as a result flow. Construction
 * derives whether every account is already listed, which picks the subtitle and hides the
 * enter-another button, and it fires the screen-shown and list-loaded analytics once. Row taps
 * come back through the adapter callback, which logs, reports analytics, and then emits a result
 * into resultsFlow on viewModelScope. Callers collect results to learn which account was picked.
 */
package com.vk.mail.auth.impl.feature.mail.accountslist.presentation

import accountlist.ui2.AccountListCallback
import accountlist.ui2.BaseAccountListFragmentConfig
import accountsadapter.BaseAccountListAdapter
import analytics.BindFlowAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vk.mail.auth.contract.config.MailAuthFlavorInternal
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccount
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccounts
import com.vk.superapp.analytics.mail.MailAccountsListAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.pelraro.util.log.Logger
import resources.StringRes

internal class MailAccountsListViewModel(
    accountsData: MailAccounts,
    baseLogger: Logger,
    flavor: MailAuthFlavorInternal,
    private val mailAccountsListAnalytics: MailAccountsListAnalytics,
    internal val clientAnalytics: BindFlowAnalytics,
    private val viewModelDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val logger = baseLogger.createLogger(TAG)

    /**
     * With no replay or buffer, emit suspends until every current collector has the value, and a
     * result emitted with no collector is dropped.
     */
    private val resultsFlow = MutableSharedFlow<MailAccountsListResult>()

    /**
     * Example: max 5 and count 5 gives true; max 5 and count 3 gives false.
     */
    private val isAllAccountsShown = if (accountsData.max == accountsData.count) true else false

    /**
     * Only the Mail flavor gets the mail-specific title; every other flavor falls back to the
     * generic one.
     */
    private val titleRes = when (flavor) {
        MailAuthFlavorInternal.Mail -> StringRes.mailAccountsListTitle
        else -> StringRes.accountsListTitle
    }

    private val descriptionRes = if (isAllAccountsShown) {
        StringRes.allAccountsShownSubtitle
    } else {
        StringRes.accountsListSubtitle
    }

    val accountsListModel = BaseAccountListAdapter(
        list = accountsData.list,
        accountSelectionListener = object : AccountListCallback<MailAccount> {

            override fun onAnotherAccountClick() {
                logger.debug("Click another Account")
                emitResult(MailAccountsListResult.EnterAnotherMailAccount)
            }

            override fun onAccountSelected(data: MailAccount) {
                logger.debug("Select Account")

                // secondFactor is nullable, so both null and false skip this report.
                if (data.secondFactor == true) {
                    mailAccountsListAnalytics.onBlockDismissed()
                }

                // The block type is reported only when the account carries one; the result is
                // emitted either way.
                data.blocked?.let {
                    mailAccountsListAnalytics.onBlockTypeSelected(it.rawValue)
                }

                emitResult(MailAccountsListResult.SelectedAccount(data))
            }
        },
        showEnterAnotherAccountButton = !isAllAccountsShown,
    )

    /**
     * canClose is false, so the toolbar offers no way to leave without picking a result.
     */
    val toolbarState: BaseAccountListFragmentConfig = BaseAccountListFragmentConfig(
        title = titleRes,
        subTitle = descriptionRes,
        canClose = false,
    )

    /**
     * Returns the same mutable flow, so holders of this property can also emit into it.
     */
    val results: MutableSharedFlow<MailAccountsListResult>
        get() = resultsFlow

    init {
        clientAnalytics.onScreenShown()
        viewModelScope.launch(viewModelDispatcher) {
            // The total comes from the list size, not from the count field; for example, three
            // accounts send "3".
            mailAccountsListAnalytics.onEmailListLoaded(
                needSecondFactor = MailAccounts.needSecondFactor(accountsData.list),
                totalEmailsAmount = accountsData.list.size.toString(),
            )
        }
    }

    /**
     * Each result gets its own coroutine so the click callback returns at once; a pending emit is
     * cancelled if viewModelScope is cleared first.
     */
    private fun emitResult(result: MailAccountsListResult) {
        viewModelScope.launch(viewModelDispatcher) {
            resultsFlow.emit(result)
        }
    }

    private companion object {
        private const val TAG = "MailAccountsListViewModel"
    }
}
