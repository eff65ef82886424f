/*
 * Bundles the result sink, the IO and default dispatchers, and the restore config, all handed to
 * the block-account view model as one argument.
 */
package com.vk.mail.auth.impl.feature.blockaccount

import com.vk.mail.auth.contract.config.MailRestoreConfigSdkInternal
import kotlinx.coroutines.CoroutineDispatcher
import app.auth.base.ResultFlowSource

internal class BlockAccountDeps(
    val resultSender: ResultFlowSource,
    val ioDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val restoreConfig: MailRestoreConfigSdkInternal,
)
