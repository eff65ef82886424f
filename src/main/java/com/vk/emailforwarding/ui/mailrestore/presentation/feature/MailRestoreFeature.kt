/*
 * Names the mail-restore store contract over its state, action and event types.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import com.vk.mvi.MviStore

interface MailRestoreFeature : MviStore<MailRestoreMviState, MailRestoreAction, MailRestoreEvent>
