/*
 * Builds an expression factory whose values are words of letters and underscores, each mapped to
 * processor count or filesystem free or total bytes, read lazily.
 */
package ru.pelraro.cloud.utils.thumbs.lib

import android.os.StatFs

/**
 * A word outside these three makes getValue throw NoSuchElementException.
 */
internal class WordFactory(
    private val processorCount: Lazy<Long>,
    private val state: Lazy<StatFs>
) : ExpressionFactory(
    valuePattern = Regex("\\s*([A-Za-z_]+)\\s*"),
    producer = { matcher, factory ->
        val lambdaMap = mapOf(
            "processors" to { processorCount.value.toDouble() },
            "free_memory" to { state.value.freeBytes.toDouble() },
            "total_memory" to { state.value.totalBytes.toDouble() }
        )
        Number((lambdaMap.getValue(matcher.destructured.component1())).invoke())
    })
