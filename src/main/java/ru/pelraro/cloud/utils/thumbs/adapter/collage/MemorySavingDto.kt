/*
 * Carries the two memory-saving settings as raw strings, for cache and network loads.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.collage

import model.DataModel

data class MemorySavingDto(
    val fromCacheArgb: String,
    val fromNetArgb: String
) : DataModel
