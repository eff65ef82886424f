/*
 * Drives the folders screen: intents come in through intentHandler, folder data and a first-load
 * flag go out as viewState, and navigation requests go out through navigationFlow. LoadFolders
 * runs the load use case and then clears the loading flag, which combine merges with the
 * repository's folder stream. Folder and back clicks emit NavigationEvent values in
 * viewModelScope, while a failed preview only sends an analytics event.
 */
package team.vk.cloud.valletix.impl.presentation.folder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import mapping.toStateList
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.valletix.impl.domain.useCase.LoadFoldersUseCase
import team.vk.cloud.valletix.impl.domain.useCase.ObserveFoldersUseCase
import team.vk.cloud.valletix.impl.presentation.ValleTixAnalytics
import coroutinesdi.IoDispatcher
import javax.inject.Inject

class FoldersScreenViewModel @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val loadFoldersUseCase: LoadFoldersUseCase,
    private val observeFoldersUseCase: ObserveFoldersUseCase,
    private val analytics: ValleTixAnalytics,
) : ViewModel() {

    /**
     * Stays true until the first loadFolders call finishes, and stays true for good if that call
     * throws.
     */
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Only handleLoadFolders uses this, so failures there are reported instead of crashing the
     * scope.
     */
    private val exceptionHandler = ErrorHandler(CoroutineExceptionHandler.Key)

    val navigationFlow: MutableSharedFlow<NavigationEvent> by lazy {
        sideEffect(dispatcher = ioDispatcher)
    }

    val intentHandler: (FoldersIntent) -> Unit by lazy {
        eventHandler(dispatcher = ioDispatcher) { event ->
            when (event) {
                is FoldersIntent.OnFolderClicked -> handleFolderClick(event)
                is FoldersIntent.LoadFolders -> handleLoadFolders()
                is FoldersIntent.OnPreviewFailed -> handlePreviewFailed()
                is FoldersIntent.OnBackClicked -> handleBackClick()
            }
        }
    }

    /**
     * Shows FolderState() until both the loading flag and the folder stream have emitted, because
     * combine waits for one value from each.
     */
    val viewState: StateFlow<FolderState> by lazy {
        stateFlow(
            ioDispatcher,
            FolderState(),
            combine(loadingState, observeFoldersUseCase.observeFolders()) { firstLoad, data ->
                FolderState(
                    isFirstOpen = firstLoad,
                    mediaFolderData = data.toStateList()
                )
            }
        )
    }

    private fun handleBackClick() {
        viewModelScope.launch {
            navigationFlow.emit(NavigationEvent.Back)
        }
    }

    private fun handleFolderClick(event: FoldersIntent.OnFolderClicked) {
        viewModelScope.launch {
            navigationFlow.emit(NavigationEvent.OpenFolder(event.folder.name, event.folder.bucketIds))
        }
    }

    private fun handlePreviewFailed() {
        // Runs synchronously inside the handler, with no coroutine launched.
        analytics.trackPreviewError()
    }

    private fun handleLoadFolders() {
        viewModelScope.launch(exceptionHandler) {
            loadFoldersUseCase.loadFolders()
            // Reached only if loading succeeds; an exception skips this line and leaves
            // isFirstOpen true.
            loadingState.value = false
        }
    }
}
