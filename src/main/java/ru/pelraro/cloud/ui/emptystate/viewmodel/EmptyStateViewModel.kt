/*
 * Exposes the empty-state data of a lazily created use case and runs its refresh in the view-model
 * scope. At most one refresh is in flight, because each call cancels the previous job before
 * launching. Two independent boolean flows, granted and flag, start false and change only through
 * their setters.
 */
package ru.pelraro.cloud.ui.emptystate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.ui.emptystate.usecase.EmptyStateUseCase
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class EmptyStateViewModel @Inject constructor(
    private val emptyStateUseCase: Lazy<EmptyStateUseCase>
): ViewModel() {

    /**
     * Keeps the last launched refresh so that the next refreshEmptyState call can cancel it.
     */
    private var refreshJob: Job? = null

    /**
     * Each read calls get(), so the first access to state creates the use case.
     */
    val state: StateFlow<EmptyStateUseCase.State>
        get() = emptyStateUseCase.get().state

    private val grantedMutable = MutableStateFlow(false)
    val granted = grantedMutable.asStateFlow()

    fun setGranted(value: Boolean) {
        grantedMutable.value = value
    }

    private val flagMutable = MutableStateFlow(false)
    val flag = flagMutable.asStateFlow()

    fun setFlag(value: Boolean) {
        flagMutable.value = value
    }

    fun refreshEmptyState() {
        // Cancelling first means a slow earlier refresh cannot finish after a newer one.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // runCatching also catches the CancellationException of this job, which is why the
            // failure branch checks ensureActive.
            runCatching {
                emptyStateUseCase.get().refresh()
            }.onFailure {
                // do not log failures caused by cancelling the job
                ensureActive()
                CloudLogger.logDebug("refreshEmptyState") { "isFailed cause ${it.localizedMessage}" }
            }
        }
    }
}
