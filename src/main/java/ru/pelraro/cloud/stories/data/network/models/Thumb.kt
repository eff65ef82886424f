/*
 * Builds a thumbnail URL from a base thumbnailer URL and a path. When quality is supported, it
 * inserts the quality postfix and appends the configured query parameters. Otherwise it returns
 * the base URL alone.
 */
package ru.pelraro.cloud.stories.data.network.models

import stories.StoriesFeature

interface Thumb {
	val path: String
	val thumbnailerUrl: String

	val isDifferentQualitySupported: Boolean

	enum class Quality(val postfix: String) {
		LOW_VERTICAL("xw27"),
		MEDIUM("xms4"),
		HD("xm0")
	}

	fun getThumbUrl(quality: Quality): String =
		if (isDifferentQualitySupported) {
			buildThumbUrl(thumbnailerUrl, quality.postfix, path)
		} else {
			thumbnailerUrl
		}

	// Appends the configured query parameters as "?key=value&key=value"
	private fun buildThumbUrl(baseThumbUrl: String, quality: String, path: String): String {
		val queryParams = StoriesFeature.dependencies.getQueryParams().let {
			if (it.isNotEmpty()) {
				"?" + it.entries.joinToString("&") { entry -> "${entry.key}=${entry.value}" }
			} else {
				""
			}
		}
		// No separator goes between quality and path, so base "b", MEDIUM and path "/p" give
		// "b/xms4/p" plus any query string.
		return "$baseThumbUrl/$quality$path$queryParams"
	}
}
