/*
 * Drives the safe screen by turning two repository operation streams, save and restore, into
 * screen state and one-shot effects, and by starting save, restore or clear from events and action
 * strings. The init block combines both streams, rebuilds the state on each pair, and then handles
 * finished results according to the operation that was active before that rebuild. A second init
 * coroutine fetches the stored size when the status check allows it. Each entry point returns
 * early while the operation is not NONE. Clear sets its own operation, while save and restore get
 * theirs only from the repository streams reporting Running.
 */
package ru.pelraro.cloud.feature.qualeza.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.pelraro.cloud.feature.qualeza.presentation.QualeZaContract.QualeZaOperation
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.qualeza.domain.ClearSafeUseCase
import team.vk.cloud.qualeza.domain.RestoreFilesFromSafeUseCase
import team.vk.cloud.qualeza.domain.QualeZaCheckStatusEnabledUseCase
import team.vk.cloud.qualeza.domain.QualeZaRepository
import team.vk.cloud.qualeza.domain.SaveFilesToSafeUseCase
import team.vk.cloud.qualeza.domain.ShouldShowSafeInfoblockUseCase
import team.vk.cloud.qualeza.domain.ShouldShowSaveToSafeButtonUseCase
import team.vk.cloud.qualeza.domain.UpdateSafeStatusUseCase
import team.vk.cloud.qualeza.domain.model.SafeOperationResult
import team.vk.cloud.qualeza.domain.model.QualeZaOperationState
import vk.team.cloud.logger.facade.CloudLogger

/**
 * ViewModel экрана безопасного хранилища: сохранение, восстановление и очистка файлов.
 */
class QualeZaViewModel(
    private val shouldShowSaveToSafeButtonUseCase: ShouldShowSaveToSafeButtonUseCase,
    private val shouldShowSafeInfoblockUseCase: ShouldShowSafeInfoblockUseCase,
    private val sendFilesToSafe: SaveFilesToSafeUseCase,
    private val restoreFilesFromSafe: RestoreFilesFromSafeUseCase,
    private val clearSafeUseCase: ClearSafeUseCase,
    private val updateSafeStatusUseCase: UpdateSafeStatusUseCase,
    private val qualeZaCheckStatusEnabledUseCase: QualeZaCheckStatusEnabledUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val qualeZaRepository: QualeZaRepository,
) : BaseViewModel<QualeZaState, QualeZaEvent, QualeZaEffect>() {

    init {
        viewModelScope.launch(ioDispatcher) {
            combine(
                qualeZaRepository.getSaveOperationFlow(),
                qualeZaRepository.getRestoreOperationFlow()
            ) { save, restore -> save to restore }.stateIn(viewModelScope).collect { (save, restore) ->
                // результат обрабатывается по операции, активной до обновления состояния
                val prev = state.value
                // buildOperationState copies safeInfo from the current state, so the known safe
                // size survives every rebuild.
                updateState { buildOperationState(save to restore) }
                // Example: the save stream emits Running, then FinishedWithSuccess. On Running,
                // prev is NONE, so nothing is handled and the state becomes SAVE_TO_SAFE. On the
                // finished pair, prev is SAVE_TO_SAFE, so handleSaveToSafeResult runs and the
                // rebuilt state is NONE.
                when (prev.operation) {
                    QualeZaOperation.SAVE_TO_SAFE -> handleSaveToSafeResult(save)
                    QualeZaOperation.RESTORE_FROM_SAFE -> handleFinishedState(restore)
                    // CLEAR_SAFE is set and reset by clearSafe itself, so results from these
                    // streams are ignored while it is active.
                    QualeZaOperation.NONE, QualeZaOperation.CLEAR_SAFE -> Unit
                }
            }
        }
        viewModelScope.launch(ioDispatcher) {
            // When the check returns false, safeInfo keeps its empty initial value until a save
            // finishes with a size.
            if (qualeZaCheckStatusEnabledUseCase.invoke()) {
                val result = updateSafeStatusUseCase()
                result.onSuccess { safeStatus ->
                    updateSafeSize(safeStatus.size)
                }.onFailure {
                    // Throws if the ViewModel scope was cancelled, so a failure caused by
                    // cancellation is not logged as an error.
                    coroutineContext.ensureActive()
                    CloudLogger.error(it, TAG) { "Error while getting status" }
                }
            }
        }
    }

    /**
     * Handles restore outcomes. Success reports the file count and resets to NONE with an empty
     * SafeInfo, so hasStoredFiles becomes false. Running and other states do nothing.
     */
    private fun handleFinishedState(operationState: QualeZaOperationState) {
        when (operationState) {
            is QualeZaOperationState.FinishedWithSuccess -> {
                sendEffect(QualeZaEffect.ShowRestoreFinished(filesNum = operationState.num))
                updateState {
                    QualeZaState(
                        operation = QualeZaOperation.NONE,
                        safeInfo = SafeInfo()
                    )
                }
            }
            is QualeZaOperationState.FinishedWithError -> showSafeOperationError(operationState.error)
            else -> Unit
        }
    }

    /**
     * isReadyForShow is true only for a positive size. For example, 0 hides the stored-files info
     * and 1024 shows it. The lambda reads state.value rather than its receiver.
     */
    private fun updateSafeSize(size: Long) {
        updateState {
            state.value.copy(
                safeInfo = SafeInfo(
                    isReadyForShow = size > 0,
                    size = size
                )
            )
        }
    }

    /**
     * Compares the error string with each SafeOperationResult's result text. A string that matches
     * none of them emits no effect.
     */
    private fun showSafeOperationError(error: String) {
        when (error) {
            SafeOperationResult.EmptyError.result -> sendEffect(QualeZaEffect.ShowEmptySafeError)
            SafeOperationResult.NoSpaceError.result -> sendEffect(QualeZaEffect.ShowRestoreNoSpaceError)
            SafeOperationResult.NotOverQuotaError.result -> sendEffect(QualeZaEffect.ShowNotOverQuotaError)
            SafeOperationResult.ArchiveLimitError.result -> sendEffect(QualeZaEffect.ShowSafeSizeError)
            SafeOperationResult.UnknownSaveError.result -> sendEffect(QualeZaEffect.ShowUnknownSaveToSafeError)
            SafeOperationResult.UnknownRestoreError.result -> sendEffect(QualeZaEffect.ShowUnknownRestoreError)
        }
    }

    /**
     * Save is checked first, so if both streams report Running the state is SAVE_TO_SAFE.
     */
    private fun buildOperationState(operations: Pair<QualeZaOperationState, QualeZaOperationState>): QualeZaState {
        val safeInfo = getCurrentSafeInfo()
        return when {
            operations.first == QualeZaOperationState.Running -> QualeZaState(
                operation = QualeZaOperation.SAVE_TO_SAFE,
                safeInfo = safeInfo
            )
            operations.second == QualeZaOperationState.Running -> QualeZaState(
                operation = QualeZaOperation.RESTORE_FROM_SAFE,
                safeInfo = safeInfo
            )
            else -> QualeZaState(
                operation = QualeZaOperation.NONE,
                safeInfo = safeInfo
            )
        }
    }

    /**
     * The outcome is captured when this is called and acted on 200 ms later on viewModelScope's
     * own dispatcher. Unlike restore, this does not reset the operation, because the rebuilt state
     * from the streams has already done so.
     */
    private fun handleSaveToSafeResult(operationState: QualeZaOperationState) {
        viewModelScope.launch {
            delay(200)

            when (operationState) {
                is QualeZaOperationState.FinishedWithSuccess -> {
                    updateSafeSize(operationState.size)
                    sendEffect(
                        QualeZaEffect.ShowSaveFinished(
                            filesNum = operationState.num,
                            size = operationState.size
                        )
                    )
                }
                is QualeZaOperationState.FinishedWithError -> showSafeOperationError(operationState.error)
                else -> Unit
            }
        }
    }

    fun getCurrentSafeInfo(): SafeInfo = state.value.safeInfo

    /**
     * CLEAR_SAFE counts as active too, so save and restore are refused while clearing.
     */
    private fun isOperationActive(): Boolean {
        return state.value.operation != QualeZaOperation.NONE
    }

    /**
     * Logs at debug level.
     */
    private fun logWarning(text: String) {
        CloudLogger.debug(TAG) { text }
    }

    /**
     * Events go to the same guarded methods that onAction uses.
     */
    override suspend fun handleEvent(event: QualeZaEvent) {
        when (event) {
            QualeZaEvent.OnClearSafe -> clearSafe()
            QualeZaEvent.OnRestoreFromSafe -> restoreFromSafe()
            QualeZaEvent.OnSendToSafe -> saveToSafe()
        }
    }

    /**
     * Does not set the operation here. It becomes SAVE_TO_SAFE only when the repository save
     * stream emits Running.
     */
    private fun saveToSafe() {
        if (isOperationActive()) {
            logWarning("Clicked save while active operation")
            return
        }

        viewModelScope.launch(ioDispatcher) {
            sendFilesToSafe()
        }
    }

    /**
     * Like saveToSafe, the operation changes only when the restore stream emits Running.
     */
    private fun restoreFromSafe() {
        if (isOperationActive()) {
            logWarning("Clicked restore while active operation")
            return
        }

        viewModelScope.launch(ioDispatcher) {
            restoreFilesFromSafe()
        }
    }

    fun isSafeInfoblockVisible(): Boolean = shouldShowSafeInfoblockUseCase.invoke()

    fun isSaveToSafeButtonVisible(): Boolean = shouldShowSaveToSafeButtonUseCase.invoke()

    /**
     * True once a known safe size above zero has been stored.
     */
    fun hasStoredFiles(): Boolean = state.value.safeInfo.isReadyForShow

    private fun clearSafe() {
        if (isOperationActive()) {
            logWarning("Clicked clear while active operation")
            return
        }

        // Captured before launching so that a failed clear can put back the previous size.
        val safeInfo = getCurrentSafeInfo()
        viewModelScope.launch(ioDispatcher) {
            // Set before the use case runs, so save, restore and clear are refused while clearing
            // is in progress.
            updateState {
                QualeZaState(
                    operation = QualeZaOperation.CLEAR_SAFE,
                    safeInfo = safeInfo
                )
            }

            val isCleared = clearSafeUseCase.invoke()

            if (isCleared) {
                sendEffect(QualeZaEffect.ShowClearFinished)
            } else {
                sendEffect(QualeZaEffect.ClearSafeError)
            }

            // A successful clear empties SafeInfo. A failed clear keeps the size captured before
            // the clear.
            updateState {
                QualeZaState(
                    operation = QualeZaOperation.NONE,
                    safeInfo = when {
                        isCleared -> SafeInfo()
                        else -> safeInfo
                    }
                )
            }
        }
    }

    override fun buildInitialState(): QualeZaState {
        return QualeZaState(
            operation = QualeZaOperation.NONE,
            safeInfo = SafeInfo()
        )
    }

    /**
     * A null action matches no branch, and the prefix check is false, so nothing happens.
     */
    fun onAction(action: String?) {
        when (action) {
            ITEM_THREE_DOTS -> sendEffect(QualeZaEffect.ShowActionsDialog)
            ITEM_MANAGE_SAFE -> sendEffect(QualeZaEffect.ShowByteSplash)
            ITEM_DETAILS_SAFE -> sendEffect(QualeZaEffect.ShowDescriptionSafeSplash)
            ITEM_CLEAR_SAFE -> clearSafe()
            ITEM_CONFIRM_CLEAR_SAFE -> sendEffect(QualeZaEffect.ShowClearSafeDialog)
            // Both actions start the same guarded restore.
            ITEM_RETURN_FILES, ITEM_REPEAT_RESTORE -> restoreFromSafe()
            // Both actions start the same guarded save.
            ITEM_REPEAT_SAVE, ITEM_FREE_SPACE -> saveToSafe()
            ITEM_OPEN_HELP -> sendEffect(QualeZaEffect.OpenSafeHelp)
        }
        // Billing actions are matched by prefix after the exact matches, and the whole string is
        // passed on. For example, "OPEN_BILLING_year" yields OpenBilling("OPEN_BILLING_year").
        if (action?.startsWith(ITEM_OPEN_BILLING) == true) {
            sendEffect(QualeZaEffect.OpenBilling(action))
        }
    }

    /**
     * Action strings are matched exactly, except ITEM_OPEN_BILLING, which is used as a prefix.
     */
    companion object {
        private const val TAG = "QualeZaViewModel"

        private const val ITEM_OPEN_BILLING = "OPEN_BILLING"
        private const val ITEM_MANAGE_SAFE = "MANAGE_SAFE"
        private const val ITEM_THREE_DOTS = "THREE_DOTS"
        private const val ITEM_DETAILS_SAFE = "DETAILS_SAFE"
        private const val ITEM_CLEAR_SAFE = "CLEAR_SAFE"
        private const val ITEM_CONFIRM_CLEAR_SAFE = "CONFIRM_CLEAR_SAFE"
        private const val ITEM_RETURN_FILES = "RETURN_FILES"
        private const val ITEM_FREE_SPACE = "FREE_SPACE"
        private const val ITEM_REPEAT_RESTORE = "REPEAT_ATTEMPT_RESTORE"
        private const val ITEM_REPEAT_SAVE = "REPEAT_ATTEMPT_SAVE_TO_SAFE"
        private const val ITEM_OPEN_HELP = "OPEN_HELP"
    }
}
