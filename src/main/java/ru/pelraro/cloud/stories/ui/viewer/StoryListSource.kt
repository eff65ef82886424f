/*
 * Where a story list came from: local cache, or remote sorted by views and time, or by time alone.
 */
package ru.pelraro.cloud.stories.ui.viewer

enum class StoryListSource {

    FROM_LOCAL_CACHE,
    FROM_REMOTE_AND_SORTED_BY_VIEWS_AND_TIME,
    FROM_REMOTE_AND_SORTED_BY_TIME
}
