/*
 * Encodes the selected poll reasons to a JSON array string and decodes the offered reasons list
 * from storyRemoteParams.baseUrl, both through one lazily built Json. Each method returns a Result
 * and logs a failure instead of throwing it.
 */
package ru.pelraro.cloud.stories.poll

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import logging.LoggerFacade
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import javax.inject.Inject

class ReasonsManager @Inject constructor(private val storyRemoteParams: StoryRemoteParams) {
    private val json: Json by lazy { createJson() }

    private fun createJson(): Json {
        return Json { configureJson() }
    }

    private fun JsonBuilder.configureJson() {
        isLenient = true
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    fun encodeReasons(selectedReasons: List<String>): Result<String> =
        runCatching {
            json.encodeToString<List<String>>(selectedReasons)
        }.onFailure {
            LoggerFacade.errorWithParams("story_poll_encode_selected_reasons_error", it)
        }

    fun decodeReasons(): Result<List<String>> =
        runCatching {
            // The remote string must be a JSON array of strings, and lenient mode also lets its
            // entries go unquoted.
            json.decodeFromString<List<String>>(storyRemoteParams.baseUrl)
        }.onFailure {
            LoggerFacade.errorWithParams("story_poll_decode_poor_rating_reasons_error", it)
        }
}
