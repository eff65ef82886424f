/*
 * Declares the stories feature's entry points: setup with a Context, opening one story from an
 * activity, and getting its StoriesInteractor.
 */
package ru.pelraro.cloud.stories.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.stories.ui.viewer.StoryListSource

interface IStoriesFeatureApi {
    fun init(context: Context)
    fun openStory(activity: FragmentActivity, storyId: String, storySource: String, storyListSource: StoryListSource)
    fun getInteractor(): StoriesInteractor
}
