/*
 * Groups what the mail password presenter needs: the restore config, the result sender and two
 * coroutine dispatchers.
 */
package com.vk.auth.smartflow.impl.mail.password.presentation

import app.auth.base.ResultFlowSource
import com.vk.mail.auth.contract.config.MailRestoreConfigSdkInternal
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The caller chooses the dispatchers, so tests can pass their own in place of the IO and default
 * ones.
 */
class MailPasswordDependencies(
    val restoreConfig: MailRestoreConfigSdkInternal,
    val resultSender: ResultFlowSource,
    val ioDispatcher: CoroutineDispatcher,
    val defDispatcher: CoroutineDispatcher,
)
