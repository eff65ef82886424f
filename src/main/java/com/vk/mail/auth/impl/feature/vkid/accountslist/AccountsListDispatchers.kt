/*
 * Bundles the IO and default dispatchers with the result sender that the accounts-list view model
 * receives.
 */
package com.vk.mail.auth.impl.feature.vkid.accountslist

import kotlinx.coroutines.CoroutineDispatcher
import app.auth.base.ResultFlowSource

class AccountsListDispatchers(
    val ioDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val resultSender: ResultFlowSource,
)
