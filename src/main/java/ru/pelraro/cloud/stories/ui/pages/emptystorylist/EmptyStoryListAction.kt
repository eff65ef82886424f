/*
 * One-shot effects the empty story list page emits: request permission, open the gallery, move to
 * the next story, or close the viewer in a given way.
 */
package ru.pelraro.cloud.stories.ui.pages.emptystorylist

import ru.pelraro.cloud.stories.ui.viewer.StoryViewerFragment
import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface EmptyStoryListAction: UiEffect {
    data object RequestPermission : EmptyStoryListAction
    data object GoToGallery : EmptyStoryListAction
    data object GoToNextStory : EmptyStoryListAction
    data class CloseStoryViewer(val storyCloseWay: StoryViewerFragment.StoryCloseWay) : EmptyStoryListAction
}
