/*
 * Declares navigation into the stories feature: the full list, or one story by id.
 */
package ru.pelraro.cloud.stories.api

import androidx.fragment.app.FragmentActivity

interface StoriesNavigator {
    fun openStories(activity: FragmentActivity)
    fun openStory(activity: FragmentActivity, storyId: String)
}
