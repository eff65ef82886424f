/*
 * Acts on stories deeplink results for the gallery fragment: it opens the found story, shows a
 * story-not-found dialog, or shows a generic error dialog. After each of these three outcomes it
 * cancels the scope passed in, which ends the collection that feeds this collector.
 */
package ru.pelraro.cloud.gallery.v3

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.R
import ru.pelraro.cloud.stories.domain.usecases.DeeplinkUseCase
import ru.pelraro.cloud.stories.ui.viewer.StoryListSource
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs

internal class StoriesDeeplinkCollector(
    private val fragment: GalleryNewGridFragment,
    private val scope: CoroutineScope,
) : FlowCollector<DeeplinkUseCase.DeeplinkResult> {

    override suspend fun emit(value: DeeplinkUseCase.DeeplinkResult) {
        handleDeeplink(value)
    }

    suspend fun handleDeeplink(result: DeeplinkUseCase.DeeplinkResult) {
        when (result) {
            is DeeplinkUseCase.DeeplinkResult.OpenStoryResult -> {
                // Opens the story in the hosting activity from the local cache. requireActivity
                // throws if the fragment is not attached.
                fragment.storiesFeatureApi.openStory(
                    fragment.requireActivity(),
                    result.storyId,
                    result.sourceName,
                    StoryListSource.FROM_LOCAL_CACHE
                )
                scope.cancel()
            }
            is DeeplinkUseCase.DeeplinkResult.ShowStoryErrorResult -> {
                // Layout direction comes from the isRtl resource. The story id and deeplink source
                // travel in the bundle given to the two-button dialog.
                GeneralDialogs.create(fragment.resources.getBoolean(R.bool.isRtl), false)
                    .createTwoButtonDialogFragmentWithTitle(
                        fragment,
                        fragment.getString(R.string.story_not_found),
                        R.string.ok,
                        R.string.internet_error_dialog_repeat_action,
                        200005,
                        bundleOf(
                            "story_id" to result.storyId,
                            "story_deeplink_source" to result.sourceName,
                        )
                    )
                scope.cancel()
            }
            is DeeplinkUseCase.DeeplinkResult.ShowGenericErrorResult -> {
                GeneralDialogs.create(fragment.resources.getBoolean(R.bool.isRtl), false)
                    .showGeneralCancelDialogFragment(fragment, 2132084411, R.string.try_again_later)
                scope.cancel()
            }
            else -> {}
        }
    }
}
