package app.stories2

import app.stories.page.StoryPage
import ru.pelraro.cloud.stories.ui.models.StoryItemResult

/**
 * Sealed interface that represents a set of events related to the stories feature.
 */
sealed interface StoryEvent {

    /**
     * Event sent when the current segment of a story changes.
     *
     * @property storyItemResult Contains information about the story item.
     * @property indexOfCurrentElement The index of the current segment in the story content.
     */
    data class StorySegmentChanged(
        val storyItemResult: StoryItemResult,
        val indexOfCurrentElement: Int
    ) : StoryEvent

    /**
     * Event that contains information about the [storyViewerPage].
     *
     * @property storyViewerPage The current page of the story viewer.
     */
    data class StoryChanged(
        val storyViewerPage: StoryPage?
    ) : StoryEvent
}
