package team.vk.cloud.cleanup.impl.navigation

import androidx.navigation.NavHostController
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import team.vk.cloud.cleanup.impl.flow.ScreenState2
import team.vk.cloud.cleanup.impl.flow.State
import team.vk.cloud.cleanup.impl.picker.CleanupPickerEvent
import team.vk.cloud.cleanup.impl.picker.CleanupPickerViewModel

/** Leaves the picker screen. */
internal fun NavHostController.exitPicker() {
    navigateUp()
}

/** Handles a picker screen event. */
internal fun CleanupPickerViewModel.handleEvent(event: CleanupPickerEvent) {
    onEvent(event)
}

/** Creates the picker view model over the flow's screen state. */
internal fun CleanupPickerViewModel.Factory.create(flowState: StateFlow<ScreenState2>): CleanupPickerViewModel =
    create(flowState = FlowStateView(flowState))

/** The flow screen state read as the flow state the picker observes. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class FlowStateView(private val source: StateFlow<ScreenState2>) : StateFlow<State> {
    override val value: State
        get() = source.value.toState()

    override val replayCache: List<State>
        get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<State>): Nothing {
        source.collect { collector.emit(it.toState()) }
    }
}

private fun ScreenState2.toState(): State = State(
    snapshot = snapshot,
    deletion = deletion,
    deleteError = deleteError,
    isReconciling = isReconciling,
    isOnboardingLinkVisible = isOnboardingLinkVisible,
)
