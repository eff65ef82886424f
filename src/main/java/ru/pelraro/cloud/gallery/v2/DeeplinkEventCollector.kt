/*
 * Handles deeplink results one at a time. An open-story result launches the story viewer with the
 * local cache as its list source. A story error shows a two-button dialog that carries the story
 * id and source name in its bundle. A generic error shows a cancel dialog. Each of these three
 * branches then cancels the given scope.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.R
import ru.pelraro.cloud.stories.domain.usecases.DeeplinkUseCase.DeeplinkResult
import ru.pelraro.cloud.stories.ui.viewer.StoryListSource
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs

/**
 * Opens the story from a deeplink or shows an error dialog, then cancels [scope].
 */
internal class DeeplinkEventCollector(private val fragment: GalleryFragment, private val
        scope: CoroutineScope) : FlowCollector<DeeplinkResult> {
  override suspend fun emit(value: DeeplinkResult) {
    // A result of any other type matches none of the three branches, so nothing is shown and the
    // scope stays active.
    if (value is DeeplinkResult.OpenStoryResult) {
      fragment.storiesFeatureApi.openStory(fragment.requireActivity(), value.storyId,
          value.sourceName, StoryListSource.FROM_LOCAL_CACHE)
      // The scope is cancelled only after openStory returns, so the viewer launch is never
      // skipped.
      scope.cancel()
    } else if (value is DeeplinkResult.ShowStoryErrorResult) {
      GeneralDialogs.create(fragment.resources.getBoolean(R.bool.isTablet), false)
          .createTwoButtonDialogFragmentWithTitle(fragment,
          fragment.getString(R.string.story_deeplink_error_title),
          R.string.story_deeplink_error_message, R.string.story_deeplink_error_cancel,
          200005, bundleOf("story_id" to
          value.storyId, "story_deeplink_source" to value.sourceName))
      scope.cancel()
    } else if (value is DeeplinkResult.ShowGenericErrorResult) {
      GeneralDialogs.create(fragment.resources.getBoolean(R.bool.isTablet), false)
          .showGeneralCancelDialogFragment(fragment, R.string.dialog_some_error_occurred_title,
          R.string.dialog_some_error_occurred_message)
      scope.cancel()
    }
  }
}
