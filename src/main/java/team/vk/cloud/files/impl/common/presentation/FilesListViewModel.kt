/*
 * Drives the files list screen. On creation it subscribes to the promo and auto-upload flows, and
 * each Refresh loads the root folder on the injected dispatcher. Every change goes through
 * setState with a reducer that copies the current state. A load replaces accountInfo, so it must
 * carry over the two indicator flags the flows own. Success fills the items and marks the list
 * Loaded; failure keeps the previous items and sets Idle.
 */
package team.vk.cloud.files.impl.common.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.files.impl.common.dependencies.FilesDependencies
import util.toItemList

class FilesListViewModel(
    private val dependencies: FilesDependencies,
    private val cloudNodeItemMapper: CloudNodeItemMapper,
    private val dispatcher: CoroutineDispatcher,
) : BaseViewModel<FilesListState, FilesListEvent, UiEffect>() {

    companion object {
        /**
         * This is the default path for loadList, and isRootFolder is true only when the loaded
         * path equals it.
         */
        private const val ROOT_PATH = "/"
    }

    init {
        subscribeToPromoInformerState()
        subscribeToAutoUploadTurnedOffIndicatorState()
    }

    private fun setAutoUploadTurnedOff(state: Boolean) {
        setState {
            reduceAutoUploadTurnedOff(state, this)
        }
    }

    private fun setPromoInformer(state: Boolean) {
        setState { reducePromoInformer(state, this) }
    }

    private fun loadList(path: String = ROOT_PATH) {
        viewModelScope.launch(dispatcher) {
            // Folder info is fetched before the files; if getCurrentFolder throws, this coroutine
            // ends without touching state.
            val currentFolder = dependencies.getCurrentFolder()
            val listResult = dependencies.loadFiles(path)

            if (listResult.isSuccess) {
                val list = listResult.getOrThrow()
                setState {
                    val isRootFolder = path == ROOT_PATH

                    copy(
                        accountInfo = currentFolder.copy(
                            showAutoUploadTurnedOffIndicator = accountInfo.showAutoUploadTurnedOffIndicator,
                            showPromoInformer = accountInfo.showPromoInformer,
                        ),
                        isRootFolder = isRootFolder,
                        items = list.map(cloudNodeItemMapper::map).toItemList(),
                        loadingState = ListStatus.Loaded,
                    )
                }
            }

            // A Result is either a success or a failure, so only one branch runs. On failure,
            // items and accountInfo keep their previous values and the status drops to Idle.
            if (listResult.exceptionOrNull() != null) {
                setState {
                    val isRootFolder = path == ROOT_PATH
                    copy(
                        isRootFolder = isRootFolder,
                        loadingState = ListStatus.Idle,
                    )
                }
            }
        }
    }

    private fun subscribeToAutoUploadTurnedOffIndicatorState() {
        // Collects until viewModelScope is cancelled and uses the scope's own dispatcher, not the
        // injected one; each value rewrites only the auto-upload indicator.
        viewModelScope.launch {
            dependencies.observeAutoUploadTurnedOff()
                .collect { isAutoUploadTurnedOff ->
                    setAutoUploadTurnedOff(isAutoUploadTurnedOff)
                }
        }
    }

    private fun subscribeToPromoInformerState() {
        // Each emitted visibility value rewrites only showPromoInformer, for as long as the scope
        // lives.
        viewModelScope.launch {
            dependencies.observePromoInformerState()
                .collect { isVisible ->
                    setPromoInformer(isVisible)
                }
        }
    }

    override suspend fun handleEvent(event: FilesListEvent) {
        when (event) {
            is FilesListEvent.Refresh -> {
                // No event carries a path, so this always loads ROOT_PATH.
                loadList()
            }
        }
    }

    /**
     * Starts at the root with Loading, default accountInfo and no items, until the first Refresh
     * succeeds or fails.
     */
    override fun buildInitialState(): FilesListState {
        return FilesListState(
            isRootFolder = true,
            loadingState = ListStatus.Loading,
        )
    }
}

/**
 * Returns a copy in which only accountInfo's auto-upload indicator changes; all other fields stay
 * as they were.
 */
private fun reduceAutoUploadTurnedOff(
    autoUploadTurnedOff: Boolean,
    currentState: FilesListState,
) =
    currentState.copy(
        accountInfo = currentState.accountInfo.copy(
            showAutoUploadTurnedOffIndicator = autoUploadTurnedOff,
        ),
    )

/**
 * Returns a copy in which only accountInfo's promo flag changes.
 */
private fun reducePromoInformer(promoInformer: Boolean, currentState: FilesListState) =
    currentState.copy(
        accountInfo = currentState.accountInfo.copy(
            showPromoInformer = promoInformer,
        ),
    )
