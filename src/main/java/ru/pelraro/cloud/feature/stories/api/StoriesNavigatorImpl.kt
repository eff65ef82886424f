/*
 * Opens the stories screens from a FragmentActivity. The full list is shown as a StoryListFragment
 * after the click is recorded in StoriesAnalytics, and a single story is opened through the
 * injected feature API.
 */
package ru.pelraro.cloud.feature.stories.api

import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.feature.stories.StoriesAnalytics
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.ui.story_list.StoryListFragment
import ru.pelraro.cloud.stories.ui.viewer.StoryListSource
import javax.inject.Inject

class StoriesNavigatorImpl @Inject constructor(private val storiesFeatures: IStoriesFeatureApi) : StoriesNavigator {
    override fun openStories(activity: FragmentActivity) {
        StoriesAnalytics.onAllStoriesClicked()
        val fragment = StoryListFragment.create()
        fragment.show(activity.supportFragmentManager, "StoryListFragment")
    }

    override fun openStory(activity: FragmentActivity, storyId: String) {
        // Every call from here uses the fixed source gallery and FROM_LOCAL_CACHE, whatever screen
        // calls it.
        storiesFeatures.openStory(activity, storyId, "gallery", StoryListSource.FROM_LOCAL_CACHE)
    }
}
