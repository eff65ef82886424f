/*
 * Defines the events a story page's view model can receive, as one sealed hierarchy of UiEvent, so
 * a `when` over them can be checked for exhaustiveness. Events that carry data are data classes;
 * events with no payload are data objects with a single instance. Each overrides toString to a
 * short label without the "Event" suffix, so a log shows, for example,
 * "NextElement(needStartProgress=true)" instead of the generated "NextElementEvent(...)".
 */
package ru.pelraro.cloud.stories.viewer.page

import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.ui.models.StoryItemResult
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface StoryPageEvent: UiEvent {

    /**
     * Bundles the story with durationList and viewedElementsCount in one event; nothing here
     * checks that the list size matches the story's elements.
     */
    data class InitEvent(
        val storyItemResult: StoryItemResult,
        val durationList: List<Long>,
        val viewedElementsCount: Int
    ) : StoryPageEvent {
        /**
         * Keeps the generated field order but renames the prefix to "Init", so equals and hashCode
         * still come from the data class.
         */
        override fun toString(): String {
            return "Init" +
                    "(storyItemResult=" +
                    storyItemResult +
                    ", durationList=" +
                    durationList +
                    ", viewedElementsCount=" +
                    viewedElementsCount +
                    ")"
        }
    }

    data class NextElementEvent(
        val needStartProgress: Boolean,
    ) : StoryPageEvent {
        override fun toString(): String {
            return "NextElement(needStartProgress=$needStartProgress)"
        }
    }

    /**
     * Carries both the index and the element itself, so the handler does not need to look the
     * element up again.
     */
    data class SharingButtonClickedEvent(
        val currentIndex: Int,
        val contentElement: ContentElementDTO
    ) : StoryPageEvent {
        override fun toString(): String {
            return "SharingButtonClicked" +
                    "(currentIndex=$currentIndex" +
                    ", contentElement=$contentElement" +
                    ")"
        }
    }

    /**
     * indexOfPreviousStory is nullable, so the event can be sent when there is no previous index
     * to report.
     */
    data class CurrentStoryChangedEvent(
        val indexOfCurrentStory: Int,
        val indexOfPreviousStory: Int?
    ) : StoryPageEvent {
        override fun toString(): String {
            return "OnCurrentStoryChanged(indexOfCurrentStory=$indexOfCurrentStory, indexOfPreviousStory=$indexOfPreviousStory)"
        }
    }

    /**
     * As a data object, StartEvent equals only itself and needs no payload; the override shortens
     * the generated "StartEvent" label to "Start".
     */
    data object StartEvent : StoryPageEvent {
        override fun toString(): String {
            return "Start"
        }
    }

    data object PauseEvent : StoryPageEvent {
        override fun toString(): String {
            return "Pause"
        }
    }

    data object ResumeEvent : StoryPageEvent {
        override fun toString(): String {
            return "Resume"
        }
    }

    data object PreviousElementEvent : StoryPageEvent {
        override fun toString(): String {
            return "PreviousElement"
        }
    }

    data object ResetElementEvent : StoryPageEvent {
        override fun toString(): String {
            return "ResetElement"
        }
    }

    /**
     * The two dismiss events keep an "On" prefix in their labels, unlike the other objects.
     */
    data object DismissCtaEvent : StoryPageEvent {
        override fun toString(): String {
            return "OnDismissCta"
        }
    }

    data object DismissPollEvent : StoryPageEvent {
        override fun toString(): String {
            return "OnDismissPoll"
        }
    }
}
