/*
 * Builds a per-star test tag by appending the index, so index 3 gives "STORY_POLL_STAR_PREFIX3".
 */
package ru.pelraro.cloud.stories.poll

object StoryPollTestTags {
    fun getStoryPollStarTestTag(indexOfStar: Int): String =
        "STORY_POLL_STAR_PREFIX$indexOfStar"
}
