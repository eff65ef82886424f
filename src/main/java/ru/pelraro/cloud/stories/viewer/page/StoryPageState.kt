/*
 * Holds a story page's UI state as one of two immutable variants: InitState, which has no story,
 * and InProgressState, which has the story and the progress through its segments. Both expose
 * isThisStoryCurrent and dialogsState through the sealed interface, and each declares its own
 * ctaState. The with* helpers return a copy of whichever variant this is with one field replaced,
 * so callers can update shared fields without knowing the variant and without losing its other
 * data.
 */
package ru.pelraro.cloud.stories.viewer.page

import ru.pelraro.cloud.stories.ui.models.StoryItemResult
import app.stories3.DialogsState
import app.stories3.StoriesCtaState
import team.vk.cloud.core.arch.viewmodel.UiState

sealed interface StoryPageState : UiState {

    val isThisStoryCurrent: Boolean

    val dialogsState: DialogsState

    /**
     * Defaults give a new DialogsState and no call to action.
     */
    data class InitState(
        override val isThisStoryCurrent: Boolean,
        override val dialogsState: DialogsState = DialogsState(),
        val ctaState: StoriesCtaState = StoriesCtaState.CtaNone
    ) : StoryPageState {
        override fun toString(): String {
            return "Init" +
                    "(isThisStoryCurrent=$isThisStoryCurrent, " +
                    "dialogsState=$dialogsState, " +
                    "ctaState=$ctaState" +
                    ")"
        }
    }

    data class InProgressState(
        val storyItemResult: StoryItemResult,
        val completedSegmentCount: Int,
        val progressOfCurrentSegment: Float,
        override val isThisStoryCurrent: Boolean,
        override val dialogsState: DialogsState = DialogsState(),
        val ctaState: StoriesCtaState = StoriesCtaState.CtaNone
    ) : StoryPageState {
        /**
         * Computed once from listOfElementsId when the state is built; being a body property, it
         * is outside equals and copy, but each copy recomputes it, e.g. five element ids give 5.
         */
        val elementsCount: Int = storyItemResult.listOfElementsId.size
        /**
         * Returns completedSegmentCount unchanged: with 2 segments completed (indices 0 and 1),
         * the value 2 is the zero-based index right after them.
         */
        val completedSegmentIndex: Int get() = completedSegmentCount

        override fun toString(): String {
            return "InProgress" +
                    "(storyItemResult=$storyItemResult, " +
                    "completedSegmentCount=$completedSegmentCount, " +
                    "progressOfCurrentSegment=$progressOfCurrentSegment, " +
                    "isThisStoryCurrent=$isThisStoryCurrent, " +
                    "dialogsState=$dialogsState, " +
                    "ctaState=$ctaState" +
                    ")"
        }
    }

    /**
     * Exhaustive over the sealed variants, so adding a variant forces a branch here.
     */
    fun withDialogsState(value: DialogsState): StoryPageState {
        return when (this) {
            is InitState -> copy(dialogsState = value)
            is InProgressState -> copy(dialogsState = value)
        }
    }

    fun withStoryCurrent(value: Boolean): StoryPageState {
        return when (this) {
            is InitState -> copy(isThisStoryCurrent = value)
            is InProgressState -> copy(isThisStoryCurrent = value)
        }
    }

    /**
     * ctaState is declared on each variant rather than on the interface, so this helper sets it
     * without a type check at the call site.
     */
    fun withCtaState(value: StoriesCtaState): StoryPageState {
        return when (this) {
            is InitState -> copy(ctaState = value)
            is InProgressState -> copy(ctaState = value)
        }
    }
}
