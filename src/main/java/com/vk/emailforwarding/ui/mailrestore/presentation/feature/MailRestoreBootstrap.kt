/*
 * Starts the flow on an empty, invalid, non-loading email input with no check response and
 * firstStage off. It schedules exactly one first task, built by the supplied factory when
 * initialTasks is called.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import bootstrapper.Bootstrapper
import com.vk.mvi.TaskId

internal class MailRestoreBootstrap(
    private val initialTask: () -> MailRestoreInput
) : Bootstrapper<MailRestoreMviState, TaskId, MailRestoreInput, MailRestorePatch> {
    override fun initialState(): MailRestoreMviState {
        return MailRestoreMviState.InputEmail(
            email = "",
            loading = false,
            validEmail = false,
            checkRestore = null,
            firstStage = false
        )
    }

    override fun initialTasks(initialState: MailRestoreMviState): List<MailRestoreInput> {
        return listOf(initialTask())
    }
}
