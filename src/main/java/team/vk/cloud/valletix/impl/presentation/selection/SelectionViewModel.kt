/*
 * Turns the repository's selection stream into screen state and turns clicks into one-shot
 * effects. createViewState maps each selection from SelectFileRepository into the selected files,
 * visibility, total bytes and formatted size text, starting from a default State. Intents pass
 * through handler to handleEvent, which emits the matching SelectionEffect into events. An add
 * click first reports the selected count, read from viewState, to analytics.
 */
package team.vk.cloud.valletix.impl.presentation.selection

import kotlinx.collections.immutable.toImmutableList
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.core.utils.ByteSizeFormatter
import team.vk.cloud.valletix.impl.domain.SelectFileRepository
import team.vk.cloud.valletix.impl.presentation.ValleTixAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import coroutinesdi.IoDispatcher
import javax.inject.Inject

class SelectionViewModel @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val selectionRepository: SelectFileRepository,
    private val valleTixAnalytics: ValleTixAnalytics,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Created on first access and then reused, so every collector shares one StateFlow.
     */
    val viewState by lazy { createViewState() }

    private fun createViewState(): StateFlow<State> = stateFlow(
        ioDispatcher,
        State(),
        selectionRepository.observeSelection().map {
            // An empty selection yields isVisible false, and status is rebuilt from totalSize on
            // every emission.
            State(
                selectedFiles = it.selectedFiles.toImmutableList(),
                isVisible = it.selectedFiles.isNotEmpty(),
                selectedItemsSize = it.totalSize,
                status = formatSizeText(it.totalSize),
            )
        },
    )

    val handler by lazy { createHandler() }

    val events by lazy { createEventsFlow() }

    private fun createEventsFlow(): MutableSharedFlow<SelectionEffect> =
        sideEffect(ioDispatcher)

    private fun createHandler() =
        eventHandler<SelectionIntent>(ioDispatcher) { handleEvent(it) }

    private fun handleEvent(intent: SelectionIntent) =
        when (intent) {
            is SelectionIntent.OnCancelClicked -> viewModelScope.launch {
                // Emitted in viewModelScope, so the emission is cancelled if the view model is
                // cleared.
                events.emit(SelectionEffect.Cancel)
            }

            is SelectionIntent.OnAddClicked -> {
                // Reads the latest cached state, so the count is the selection as last mapped into
                // viewState; this also creates viewState if it was never accessed.
                valleTixAnalytics.trackPickerDone(viewState.value.selectedFiles.size)
                viewModelScope.launch {
                    events.emit(SelectionEffect.AddFiles)
                }
            }
        }

    private fun formatSizeText(sizeBytes: Long): String = ByteSizeFormatter
        .formatBytes(context.resources, sizeBytes, 2)
        .withDelimiter()
}
