/*
 * Runs an account-deletion screen, keeping its UI state in a flow and sending an analytics packet
 * at each user step. Confirming starts two sibling coroutines: a one-second timer that sets
 * Confirmed, and the marking request. When the request ends, it sets the state from the result and
 * cancels the timer, so Confirmed shows only if the request takes longer than the delay. A
 * successful result also saves the delete time and a marked flag in RemoteConfig.
 */
package ru.pelraro.cloud.presentation.deleteAccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.delete.DeleteAccountState
import app.account.delete.DeleteAccountUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.pelraro.cloud.presentation.deleteAccount.domain.entity.MarkAccountDeleteResult
import ru.pelraro.cloud.presentation.deleteAccount.domain.usecase.MarkAccountDeleteUseCase
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.reportPacket
import javax.inject.Inject

class DeleteAccountViewModel @Inject constructor(
    private val markAccountDeleteUseCase: MarkAccountDeleteUseCase,
    private val remoteConfig: RemoteConfig,
) : ViewModel() {

    /**
     * Each handler changes only the state field through copy, so the other fields of
     * DeleteAccountUiState stay as they were.
     */
    private val mutableState = MutableStateFlow(DeleteAccountUiState())
    val state = mutableState.asStateFlow()

    fun onDeleteAccountRequested() {
        namedWithDefaults("event_delete_account_request_delete").reportPacket()
        mutableState.update { it.copy(state = DeleteAccountState.Deleting) }
    }

    companion object

    /**
     * Holds the timer job, shared by the request coroutine and onCleared so that either one can
     * cancel it.
     */
    private var deleteJob: Job? = null

    fun onSecondVerificationDialogDeleteClicked() {
        namedWithDefaults("event_delete_account_confirm_delete").reportPacket()
        viewModelScope.launch {

            // Set before either child starts, so it is what the screen shows for the first second.
            mutableState.update { it.copy(state = DeleteAccountState.Failed) }

            // Moves on to the next state if the request is still running after a second
            deleteJob = launch {
                delay(1000L)
                mutableState.update { it.copy(state = DeleteAccountState.Confirmed) }
            }

            // If the response comes at 400 ms, state goes Failed then Loading and Confirmed is
            // never set. At 1500 ms it goes Failed, Confirmed, then Loading.
            launch {
                markAccountDeleteUseCase
                    .markAccountDelete()
                    .onSuccess {
                        when (it) {
                            is MarkAccountDeleteResult.Success -> {
                                namedWithDefaults("event_delete_account_success_delete").reportPacket()
                                remoteConfig.setDeleteTime(it.deleteTime)
                                remoteConfig.setMarkedForDelete(true)
                                mutableState.update { it.copy(state = DeleteAccountState.Loading) }
                            }
                            is MarkAccountDeleteResult.AccountHasSubscriptions -> {
                                namedWithDefaults("event_delete_account_failed_delete").reportPacket()
                                mutableState.update { it.copy(state = DeleteAccountState.Completed) }
                            }
                        }
                    }
                    .onFailure {
                        mutableState.update { it.copy(state = DeleteAccountState.ErrorState) }
                    }
                // Runs after every outcome. If the timer has already fired, cancel does nothing.
                deleteJob?.cancel()
                deleteJob = null
            }
        }
    }

    fun onSecondVerificationDismissed() {
        mutableState.update { it.copy(state = DeleteAccountState.Idle) }
    }

    override fun onCleared() {
        // Stops a timer that is still pending when the ViewModel is cleared.
        deleteJob?.cancel()
        deleteJob = null
        super.onCleared()
    }
}
