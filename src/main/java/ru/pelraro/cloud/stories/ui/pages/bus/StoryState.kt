/*
 * Models the story screen as idle, loaded with one story item, or finished.
 */
package ru.pelraro.cloud.stories.ui.pages.bus

import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO

sealed class StoryState {
    object IdleState : StoryState()
    data class Loaded(val storyItem: StoryItemDTO) : StoryState()
    object Finished : StoryState()
}
