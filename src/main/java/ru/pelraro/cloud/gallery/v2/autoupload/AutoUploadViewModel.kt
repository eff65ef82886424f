/*
 * Turns the auto-upload state stream into a view state for the gallery. A collector starts when
 * the view model is built. It maps each emitted AutoUploadState to Hidden or UploadStopped and
 * pushes the result with setState. The state stays Hidden until the first emission arrives, and
 * events are accepted but ignored.
 */
package ru.pelraro.cloud.gallery.v2.autoupload

import coroutinesdi.IoDispatcher
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.pelraro.cloud.ui.syncbar.GetAutoUploadStateUseCase
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.arch.viewmodel.UiEffect
import javax.inject.Inject

internal class AutoUploadViewModel @Inject constructor(
    private val getAutoUploadStateUseCase: GetAutoUploadStateUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<AutoUploadViewState, Event, UiEffect>() {

    init {
        subscribeAutoUploadState()
    }

    override fun buildInitialState(): AutoUploadViewState {
        return AutoUploadViewState.Hidden
    }

    /**
     * Inactive always maps to Hidden, while Active passes its active value on unchanged; for
     * example, Active with active = 3 becomes UploadStopped(3).
     */
    private fun AutoUploadState.toViewState(): AutoUploadViewState {
        return when (this) {
            is AutoUploadState.Inactive -> AutoUploadViewState.Hidden
            is AutoUploadState.Active -> AutoUploadViewState.UploadStopped(this.active)
        }
    }

    private fun subscribeAutoUploadState() {
        // Collection runs on the IO dispatcher and lasts as long as viewModelScope, so it stops
        // when the view model is cleared.
        viewModelScope.launch(ioDispatcher) {
            getAutoUploadStateUseCase()
                .collect(object : FlowCollector<AutoUploadState> {
                    override suspend fun emit(value: AutoUploadState) {
                        setState { value.toViewState() }
                    }
                })
        }
    }

    /**
     * Event carries no data, and no event changes the state here.
     */
    override suspend fun handleEvent(event: Event) {}
}
