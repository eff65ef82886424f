/*
 * Logs a result's class name to analytics before emitting it to results.
 */
package com.vk.mail.auth.impl.feature.mail.accountslist.presentation

internal suspend fun MailAccountsListViewModel.sendResult(result: MailAccountsListResult) {
    clientAnalytics.logResult(result.javaClass.simpleName)
    this.results.emit(result)
}
