/*
 * Implements the stories API. init clears StoriesDB and then initializes AppComponents. openStory
 * shows a single StoryViewerFragment under a fixed tag and starts opening metrics only when a new
 * viewer is created. getInteractor hands out the interactor held by AppComponents.
 */
package stories

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import di.AppComponents
import dagger.hilt.EntryPoints
import logging.LoggerFacade
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi
import ru.pelraro.cloud.stories.data.db.StoriesDB
import ru.pelraro.cloud.stories.di.hilt.entrypoints.StoriesInjectorEntryPoint
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.stories.ui.viewer.StoryListSource
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerFragment

class StoriesFeatureApiImpl : IStoriesFeatureApi {

    override fun init(context: Context) {
        // The database is cleared on every call to init.
        StoriesDB.clearDatabase(context)
        AppComponents.initialize()
    }

    override fun openStory(
        activity: FragmentActivity,
        storyId: String,
        storySource: String,
        storyListSource: StoryListSource,
    ) {
        val fragmentManager = activity.supportFragmentManager

        // The same tag is used for the lookup and for show, so a second call while a viewer exists
        // only logs.
        if (fragmentManager.findFragmentByTag("[StoriesFragment]") == null) {
            // StoriesFeature.dependencies is lateinit, so StoriesFeature.init must have run first
            // or this access throws.
            EntryPoints.get(
                StoriesFeature.dependencies.getContext(),
                StoriesInjectorEntryPoint::class.java
            )
                .storyOpeningMetricsTracker()
                .startTracking(storySource)

            // storyListSource travels as its ordinal, so the reader must map it back with the same
            // enum order.
            StoryViewerFragment.newInstance(
                bundleOf(
                    "STORY_ID" to storyId,
                    "STORY_SOURCE" to storySource,
                    "STORY_LIST_SOURCE" to storyListSource.ordinal,
                )
            ).show(fragmentManager, "[StoriesFragment]")
        } else {
            LoggerFacade.debug("[StoriesFragment]", "StoryViewerFragment already opened")
        }
    }

    override fun getInteractor(): StoriesInteractor {
        return AppComponents.storiesInteractor
    }

}
