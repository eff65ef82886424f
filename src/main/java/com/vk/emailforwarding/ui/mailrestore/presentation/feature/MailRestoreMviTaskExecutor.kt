/*
 * Runs each mail-restore input as a coroutine in the executor's scope and turns it into state
 * patches and outgoing events. Initial stores a config on the interactor and records the email. If
 * the email is valid, it turns loading on and passes DefaultInput to handleTask. DefaultInput asks
 * the interactor to check the restore request. The interactor's callbacks then lead to more
 * patches, events or a SatReady task. SatReady fetches info and patches it in, Reset sends a
 * restore choice, and VkIdAuthorized signs in silently and sends an event that depends on the
 * result.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import com.vk.auth.restore.RestoreReason
import com.vk.emailforwarding.VkMailRestore
import com.vk.emailforwarding.ui.mailrestore.domain.MailRestoreConfig
import com.vk.emailforwarding.ui.mailrestore.domain.MailRestoreInteractor
import com.vk.mvi.TaskId
import com.vk.mvi.executor.MviExecutorContext
import kotlinx.coroutines.launch
import com.vk.mvi.executor.AbstractMviExecutor
import mvicore.MviDispatchers
import com.vk.mvi.executor.TaskExecution
import mvidispatchers.DefaultMviDispatchers

internal class MailRestoreMviTaskExecutor(
    private val interactor: MailRestoreInteractor,
    dispatchers: MviDispatchers = DefaultMviDispatchers(),
    gateway: MviExecutorContext<
            MailRestoreMviState,
            TaskId,
            MailRestoreInput,
            MailRestorePatch,
            MailRestoreEvent>
) : AbstractMviExecutor<
        MailRestoreMviState,
        TaskId,
        MailRestoreInput,
        MailRestoreInput,
        MailRestorePatch,
        MailRestoreEvent
        >(dispatchers, gateway) {

    // Every branch launches a job and returns it wrapped as a TaskExecution, so this method
    // returns before the work is done.
    override fun execute(task: MailRestoreInput): TaskExecution {
        return when (task) {

            is MailRestoreInput.Initial -> {

                val job = scope.launch {
                    val config = MailRestoreConfig(
                        enableAllEmailWithoutBlocked = task.enableAllEmailWithoutBlocked,
                        enableNpcUnblock = task.enableNpcUnblock,
                        enableMailVkIdRebind = task.enableMailVkIdRebind,
                        enableMrimUnblock = task.enableMrimUnblock,
                        closeOnReturnToInputEmail = task.closeOnReturnToInputEmail
                    )
                    // The config is set on the shared interactor before the email is validated, so
                    // the interactor holds it for any later call.
                    interactor.config = config

                    // The email is patched in whether or not it is valid; only a valid email goes
                    // on to loading and the restore check.
                    applyPatch(MailRestorePatch.ChangeEmail(task.email))

                    if (interactor.isValidEmail(task.email)) {
                        applyPatch(MailRestorePatch.LoadingPatch(true))
                        val taskNext = MailRestoreInput.DefaultInput()
                        // The follow-up input goes through handleTask, not a direct call to
                        // checkRestoreRequest.
                        handleTask(taskNext)
                    }
                }

                job.toTaskExecution()
            }


            is MailRestoreInput.DefaultInput -> {
                val job = scope.launch {
                    // The state is read when the coroutine runs, not when the task is received.
                    checkRestoreRequest(state)
                }

                job.toTaskExecution()
            }

            is MailRestoreInput.SatReady -> {
                val job = scope.launch {
                    val jalsaVelInfo =
                        interactor.getJalsaVelInfo(task.sat)
                    applyPatch(MailRestorePatch.VkIdCompetionPatch(jalsaVelInfo))
                }
                job.toTaskExecution()
            }

            is MailRestoreInput.Reset -> {
                val job = scope.launch {
                    // The restore hash is taken from whichever state holds the check response
                    val hash =
                        (state as? MailRestoreMviState.RestoreCompetion)?.checkRestore?.restoreHash
                            ?: (state as? MailRestoreMviState.InputEmail)?.checkRestore?.restoreHash
                    // If neither state holds a hash, the reason gets an empty string instead of
                    // null.
                    handleEvent(MailRestoreEvent.ChooseRestore(RestoreReason.VkidMailRestore(hash ?: "")))
                }

                job.toTaskExecution()
            }


            is MailRestoreInput.VkIdAuthorized -> {
                val job = scope.launch {
                    val result =
                        interactor.authSilently(
                            task.restoreEnteredEmail,
                            task.jalsaVelInfo
                        )
                    // Exactly one of onSuccess and onFailure runs, so exactly one event is sent
                    // per authorization.
                    result.onSuccess {
                        handleEvent(MailRestoreEvent.OpenMailRestore(VkMailRestore.Result.Auth))
                    }
                    result.onFailure {
                        // A failed silent sign-in sends an event that carries the task's sat.
                        handleEvent(
                            MailRestoreEvent.ProceedWithAccount(task.sat)
                        )
                    }
                }

                job.toTaskExecution()
            }
        }
    }

    private suspend fun checkRestoreRequest(state: MailRestoreMviState) {
        // In any state other than InputEmail nothing is checked, and the loading flag turned on by
        // Initial stays as it is.
        if (state !is MailRestoreMviState.InputEmail) return

        val result = interactor.checkRestoreRequest(state.email)

        result.onSuccess { checkRestore ->
            applyPatch(MailRestorePatch.CheckResponsePatch(checkRestore))

            // Each callback forwards to one of the emit helpers below, which each send one patch,
            // one event or one new task.
            interactor.handleRestoreResult(
                email = state.email,
                checkRestore = checkRestore,
                callbacks = MailRestoreInteractor.Callbacks(
                    onSatReady = { sat ->
                        emitSatReady(sat)
                    },
                    onHideLoading = {
                        emitHideLoading()
                    },
                    onShowError = { event ->
                        emitError(event)
                    },
                    onLoadingStopped = {
                        emitLoadingStopped()
                    },
                    onRestoreCancelled = {
                        emitRestoreCancelled()
                    },
                    onFallbackState = {
                        emitFallbackState()
                    }
                )
            )
        }
        result.onFailure {
            handleEvent(MailRestoreEvent.ShowError(it))
            // A failed check sends the error event first and then turns loading off.
            applyPatch(MailRestorePatch.LoadingPatch(false))
        }
    }

    private fun emitHideLoading() {
        // Hiding the loading indicator is done by switching to the completion patch, not by a
        // loading patch.
        applyPatch(MailRestorePatch.RestoreCompetionPatch())
    }

    private fun emitError(event: MailRestoreEvent) {
        handleEvent(event)
    }

    private fun emitSatReady(sat: String) {
        // execute is called directly and its TaskExecution is discarded, so the new job runs in
        // scope without being passed back through handleTask.
        execute(MailRestoreInput.SatReady(sat))
    }

    private fun emitLoadingStopped() {
        applyPatch(MailRestorePatch.LoadingPatch(false))
    }

    private fun emitRestoreCancelled() {
        applyPatch(MailRestorePatch.ResetEmailPatch())
    }

    private fun emitFallbackState() {
        applyPatch(MailRestorePatch.DeletedVkIdPatch())
    }
}
