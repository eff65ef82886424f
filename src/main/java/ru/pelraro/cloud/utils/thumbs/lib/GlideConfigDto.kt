/*
 * Holds one configuration record as a DataModel: thread counts and cache sizes are strings, while
 * configId and galleryPreloadSize are integers.
 */
package ru.pelraro.cloud.utils.thumbs.lib

import qa.DataModel

data class GlideConfigDto(
    val configId: Int,
    val loadThreadSize: String,
    val preloadThreadSize: String,
    val smallCacheSize: String,
    val bigCacheSize: String,
    val daysCacheSize: String,
    val monthsCacheSize: String,
    val yearsCacheSize: String,
    val preloadThumbSize: String,
    val galleryPreloadSize: Int
) : DataModel
