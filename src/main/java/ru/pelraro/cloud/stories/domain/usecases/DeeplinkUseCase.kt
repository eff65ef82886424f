/*
 * Decides what to do with a story deeplink given the current story-list load state, publishes the
 * decision as a UiState through a StateFlow, and reports the outcome to analytics. handleDeeplink
 * looks the id up in a successful load and falls back to a no-network dialog on failure. For any
 * other Resource state it returns false and leaves state unchanged. The state starts at Idle.
 */
package ru.pelraro.cloud.stories.domain.usecases

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import state.Resource
import di.AppComponents

/**
 * The analytics proxy defaults to the AppComponents instance unless another is passed.
 */
class DeeplinkUseCase(private val storiesAnalyticsProxy: IStoriesAnalyticsProxy = AppComponents.storiesAnalyticsProxy) {

	sealed class UiState {
		object Idle : UiState()
		object StoryNotFound : UiState()
		data class OpenStory(val id: String, val source: String) : UiState()
		data class OpenNoNetworkDialog(val id: String, val source: String) : UiState()
	}

	/** What the gallery does with a story deeplink: open it, offer a retry, or report an error. */
	sealed class DeeplinkResult {
		data class OpenStoryResult(val storyId: String, val sourceName: String) : DeeplinkResult()
		data class ShowStoryErrorResult(val storyId: String, val sourceName: String) : DeeplinkResult()
		object ShowGenericErrorResult : DeeplinkResult()
	}

	private val _state = MutableStateFlow<UiState>(UiState.Idle)
	val state: StateFlow<UiState> = _state

	/**
	 * Example: a Success holding ids [a, b] with id b sets OpenStory(b, source) and tracks a
	 * deeplink opening, while id c sets StoryNotFound and reports no_such_story; both cases return
	 * true.
	 */
	fun handleDeeplink(id: String, source: String, storiesState: Resource<StoriesInteractor.StoriesUpdateResult>): Boolean {
		when (storiesState) {
			is state.Resource.Success -> {
				// Matches by exact id against the list that is already loaded; nothing is fetched
				// here.
				val story = storiesState.data.storyList.firstOrNull { it.id == id }
				if (story != null) {
					_state.value = UiState.OpenStory(id, source)
					storiesAnalyticsProxy.trackDeeplinkOpened()
					return true
				} else {
					_state.value = UiState.StoryNotFound
					storiesAnalyticsProxy.storyOpenFailed("no_such_story")
					return true
				}
			}
			is state.Resource.Failure -> {
				// The id and source are kept so the dialog can retry the same story.
				_state.value = UiState.OpenNoNetworkDialog(id, source)
				storiesAnalyticsProxy.storyOpenFailed("network")
				return true
			}
			else -> return false
		}
	}

	companion object
}
