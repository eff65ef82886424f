/*
 * Drops story covers whose statistics entry "subject_id" is in a list of ids. That list is parsed
 * once, on first use, from the JSON string in storyRemoteParams.authToken. If the string cannot be
 * parsed, the list is empty and every cover is kept.
 */
package ru.pelraro.cloud.stories.list.domain

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import logging.LoggerFacade
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.external.StoryRemoteParams

class StoriesSubjectIdFilter(private val storyRemoteParams: StoryRemoteParams) {
    /**
     * Because this is lazy, the remote value is read and decoded only on the first filterStories
     * call, and later changes to it are not seen.
     */
    private val filteredSubjectIds: List<String> by lazy { decodeSubjectIds() }

    fun filterStories(storiesList: List<StoryCoverDTO>): List<StoryCoverDTO> {
        return storiesList.mapNotNull {
            // A cover with no "subject_id" key looks up null, which a decoded list of strings
            // cannot contain, so that cover is kept.
            val shouldFilter = filteredSubjectIds.contains(it.statistics["subject_id"])
            if (shouldFilter) {
                LoggerFacade.info(tag = "StoriesSubjectIdFilter", message = "filter story $it")
            }
            if (!shouldFilter) it else null
        }
    }

    private fun decodeSubjectIds(): List<String> {
        return runCatching {
            Json { configureJson() }.decodeFromString<List<String>>(storyRemoteParams.authToken)
        }.onFailure {
            LoggerFacade.errorWithParams("deserialize_filtered_stories_subject_ids_list_error", it)
        }.getOrDefault(emptyList())
            .also {
                LoggerFacade.info(tag = TAG, message = "filtered stories subject ids list: $it")
            }
    }

    /**
     * Lenient parsing also accepts unquoted entries, so [a, b] decodes like ["a", "b"].
     */
    private fun JsonBuilder.configureJson() {
        isLenient = true
        ignoreUnknownKeys = true
    }

    companion object {
        private const val TAG = "StoriesSubjectIdFilter"
    }
}
