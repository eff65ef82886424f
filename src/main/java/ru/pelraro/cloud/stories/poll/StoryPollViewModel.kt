/*
 * Drives the story rating poll. When the view model is created, it stores the current time in
 * preferences and reports the poll as shown. UI events are then turned into state changes,
 * analytics calls or the dismiss effect. A star click marks that many stars and, at or below the
 * remote threshold, decodes the reason list on the injected dispatcher to expand the poll.
 * Submitting counts the marked stars, encodes the chosen reason texts and reports both before
 * dismissing.
 */
package ru.pelraro.cloud.stories.poll

import reasons.ReasonItem
import kotlinx.collections.immutable.ImmutableList
import collections.ListUtils
import androidx.lifecycle.SavedStateHandle
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.poll.StoryPollState.DefaultState
import ru.pelraro.cloud.stories.poll.StoryPollState.ExpandedState
import ru.pelraro.cloud.stories.utils.StoriesPreferences
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import javax.inject.Inject

internal class StoryPollViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    storiesPreferences: StoriesPreferences,
    private val reasonsManager: ReasonsManager,
    private val storyRemoteParams: StoryRemoteParams,
    private val defaultDispatcher: CoroutineDispatcher,
    private val storyPollAnalyticSender: StoryPollAnalyticSender
) : BaseViewModel<StoryPollState, StoryPollEvent, StoryPollEffect>() {

    companion object {
        /**
         * Star n maps to index n-1 in every star list.
         */
        private val starRange = 1..5
    }

    /**
     * The first read happens in the init block's shown event; it is null if the saved state lacks
     * the key.
     */
    private val analyticData by lazy {
        savedStateHandle.get<StoryPollAnalyticSender.AnalyticData>("EXTRA_PARAM_STORY_POLL_ANALYTIC_DATA")
    }

    /**
     * Runs once per view model instance, so the display time and the shown event are recorded once
     * per poll.
     */
    init {
        storiesPreferences.updateLongValue(
            StoriesPreferences.lastDisplayTimeKey,
            Calendar.getInstance().timeInMillis
        )
        storyPollAnalyticSender.sendPollShown(analyticData)
    }

    /**
     * Five false entries: no stars marked and submit disabled until a star is clicked.
     */
    override fun buildInitialState(): StoryPollState = DefaultState(
        starsSelectedState = ListUtils.toImmutableList(starRange.map { false }),
        pollButtonEnabled = false
    )

    override suspend fun handleEvent(event: StoryPollEvent) {
        LoggerFacade.info("STORY_VIEWER", "StoryPoll, handle event: $event")
        when (event) {
            is StoryPollEvent.StarClicked -> onStarClick(starNumber = event.starNumber)
            // Dismiss only reports the close; the dismiss effect itself comes from CloseClicked or
            // Submit.
            StoryPollEvent.Dismiss -> storyPollAnalyticSender.sendPollClosed(analyticData)
            is StoryPollEvent.ReasonSelected -> toggleReason(reasonIndex = event.reasonIndex)
            StoryPollEvent.Submit -> submitPoll()
            StoryPollEvent.CloseClicked -> sendEffect(StoryPollEffect.DismissPoll)
        }
    }

    private fun submitPoll() {
        // Stars are marked as a prefix, so this count equals the last clicked star number.
        val starsCount = state.value.starsSelectedState.count { it }
        // Null outside the expanded state, so nothing is encoded; inside it, an empty selection is
        // still encoded.
        val reasons = (state.value as? ExpandedState)?.let { state ->
            state.reasons.filter { it.selected }.map { it.text }
        }
        val reasonsEncodeResult = reasons?.let { reasonsManager.encodeReasons(selectedReasons = it) }
        // A failed encoding is reported as null reasons instead of stopping the submission.
        storyPollAnalyticSender.sendPollResult(analyticData, starsCount, reasonsEncodeResult?.getOrNull())
        sendEffect(StoryPollEffect.DismissPoll)
    }

    private fun toggleReason(reasonIndex: Int) {
        setState { toggleReasonInState(reasonIndex, this) }
    }

    /**
     * A toggle that arrives in the default state leaves the state unchanged; an out-of-range index
     * throws.
     */
    private fun toggleReasonInState(reasonIndex: Int, state: StoryPollState) : StoryPollState {
        if (state is ExpandedState) {
            val reason = state.reasons[reasonIndex]
            // Builds a new list so the previous immutable state is left untouched.
            val list = state.reasons.toMutableList()
            list[reasonIndex] = reason.copy(selected = !reason.selected)
            val reasons = ListUtils.toImmutableList(list)
            return state.copy(reasons = reasons)
        }
        return state
    }

    private suspend fun onStarClick(starNumber: Int) {
        // Example: starNumber 3 gives [true, true, true, false, false].
        val starsSelected = ListUtils.toImmutableList(starRange.map { it <= starNumber })
        // если оценка выше порога, причины не запрашиваем
        if (starNumber > storyRemoteParams.pageSize) {
            setState { toDefaultState(starsSelected,this) }
        } else {
            val reasonsResult = withContext(defaultDispatcher) { reasonsManager.decodeReasons() }
            // getOrThrow is only reached after isSuccess is checked, so it cannot throw here; an
            // empty list falls through to the default state.
            if (reasonsResult.isSuccess && reasonsResult.getOrThrow().isNotEmpty()) {
                val items = reasonsResult.getOrThrow()
                    .map { ReasonItem(text = it, selected = false) }
                setState { toExpandedState(starsSelected, items, this) }
            } else {
                setState { toDefaultStateOnFailure(starsSelected,this) }
            }
        }
    }

    /**
     * Submit becomes enabled because a rating now exists; the previous state is not consulted.
     */
    private fun toDefaultState(starsSelected: ImmutableList<Boolean>, state: StoryPollState) =
        DefaultState(starsSelected, pollButtonEnabled = true)

    private fun toExpandedState(
        starsSelected: ImmutableList<Boolean>,
        items: List<ReasonItem>,
        state: StoryPollState
    ) = ExpandedState(
        starsSelectedState = starsSelected,
        reasons = ListUtils.toImmutableList(items)
    )

    private fun toDefaultStateOnFailure(starsSelected: ImmutableList<Boolean>, state: StoryPollState) =
        /* кнопка доступна, даже если причины не получены */
        DefaultState(starsSelected, pollButtonEnabled = true)

}
